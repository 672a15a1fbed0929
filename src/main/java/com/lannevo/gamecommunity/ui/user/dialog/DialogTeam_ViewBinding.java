/*
 * Links DialogTeam to its view by finding the close icon and sending its debounced clicks to
 * target.onClick(). unbind removes that listener and throws if called a second time.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogTeam_ViewBinding implements Unbinder {
  private DialogTeam target;

  private View closeView;

  public DialogTeam_ViewBinding(final DialogTeam target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The no-argument onClick is called because DialogTeam's handler takes no view.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogTeam target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
