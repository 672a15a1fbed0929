/*
 * Links DialogTaskTipFragment to its inflated view. The constructor looks up tvContent and
 * ivClose, failing if either is missing, and sends ivClose clicks to target.onClick. unbind clears
 * the field and the listener and may be called only once.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogTaskTipFragment_ViewBinding implements Unbinder {
  private DialogTaskTipFragment target;

  private View closeView;

  public DialogTaskTipFragment_ViewBinding(final DialogTaskTipFragment target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    closeView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call dismiss
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogTaskTipFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
