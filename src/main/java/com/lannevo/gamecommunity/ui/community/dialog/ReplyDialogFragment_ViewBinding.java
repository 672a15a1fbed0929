/*
 * Connects ReplyDialogFragment's etComment field and sends clicks on flDown and btnSend to its
 * single onClick, through debouncing listeners. unbind clears the field and both listeners, and it
 * throws if called twice.
 */
package com.lannevo.gamecommunity.ui.community.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class ReplyDialogFragment_ViewBinding implements Unbinder {
  private ReplyDialogFragment target;

  private View flDownView;

  private View btnSendView;

  public ReplyDialogFragment_ViewBinding(final ReplyDialogFragment target, View source) {
    this.target = target;

    View view;
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    // Both flDown and btnSend call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.flDown, "method 'onClick'");
    flDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReplyDialogFragment target = this.target;
    // Clearing target first makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etComment = null;

    // Removing both listeners stops the views from holding the fragment after unbinding.
    flDownView.setOnClickListener(null);
    flDownView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
