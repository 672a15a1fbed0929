/*
 * Links DialogTeamReward to its inflated view. The constructor looks up the two text views and the
 * close and withdraw views, and fails if any is missing. Both clickable views forward to the same
 * target.onClick(View), which switches on the id. unbind nulls the fields and removes both
 * listeners, and throws if called a second time.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogTeamReward_ViewBinding implements Unbinder {
  private DialogTeamReward target;

  private View closeView;

  private View withdrawView;

  public DialogTeamReward_ViewBinding(final DialogTeamReward target, View source) {
    this.target = target;

    View view;
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tvActive, "field 'tvActive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    closeView = view;
    // The debounced listener passes the clicked view along, so onClick can read its id to tell
    // close from withdraw.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw, "method 'onClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogTeamReward target = this.target;
    // target is cleared before the views, so a repeated unbind fails here instead of touching the
    // listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvActive = null;

    closeView.setOnClickListener(null);
    closeView = null;
    // Each stored view has its listener removed, which drops the listeners' references to the
    // dialog fragment.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
