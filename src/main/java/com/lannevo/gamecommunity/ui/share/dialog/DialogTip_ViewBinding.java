/*
 * Wires DialogTip's layout views into its fields, routes both button clicks to its onClick, and
 * undoes all of this in unbind.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogTip_ViewBinding implements Unbinder {
  private DialogTip target;

  private View cancelView;
  private View confirmView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type; the
   * description strings name the field in that error.
   */
  public DialogTip_ViewBinding(DialogTip target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTitle'", TextView.class);
    View cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(cancel, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = cancel;
    // A debouncing listener ignores a click that arrives before the main thread has finished with
    // the previous one, so a double tap cannot run onClick twice.
    cancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View conform = Utils.findRequiredView(source, R.id.conform, "field 'conform' and method 'onClick'");
    target.conform = Utils.castView(conform, R.id.conform, "field 'conform'", Button.class);
    confirmView = conform;
    conform.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogTip target = this.target;
    // A second unbind throws; clearing the click listeners stops the views from holding on to the
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cancel = null;
    target.conform = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
