/*
 * Connects DialogSmsCodeFragment to its inflated view. The constructor finds the code input, the
 * tip text and the confirm button by id, throwing if any is missing, and sends clicks on the
 * confirm button and the close icon to the fragment's single onClick. Each click goes through a
 * debouncing listener that drops repeat taps arriving in quick succession. unbind may run only
 * once: it clears the fragment's view fields and detaches both listeners.
 */
package com.lannevo.gamecommunity.ui.asset.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.edit.VerificationInputCodeView;

public class DialogSmsCodeFragment_ViewBinding implements Unbinder {
  private DialogSmsCodeFragment target;

  private View btnTransferView;

  private View ivCloseView;

  public DialogSmsCodeFragment_ViewBinding(final DialogSmsCodeFragment target, View source) {
    this.target = target;

    View view;
    target.verification = Utils.findRequiredViewAsType(source, R.id.verification, "field 'verification'", VerificationInputCodeView.class);
    target.tvSendTip = Utils.findRequiredViewAsType(source, R.id.tvSendTip, "field 'tvSendTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTransfer, "field 'btnTransfer' and method 'onClick'");
    // The same view serves as both the bound field and the click source, and castView checks that
    // it is a Button.
    target.btnTransfer = Utils.castView(view, R.id.btnTransfer, "field 'btnTransfer'", Button.class);
    btnTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogSmsCodeFragment target = this.target;
    // A second call finds target already null and fails here, not later on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verification = null;
    target.tvSendTip = null;
    target.btnTransfer = null;

    // Detaching the listeners removes the reference each closure holds to the fragment, so the
    // views stop keeping it reachable.
    btnTransferView.setOnClickListener(null);
    btnTransferView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
