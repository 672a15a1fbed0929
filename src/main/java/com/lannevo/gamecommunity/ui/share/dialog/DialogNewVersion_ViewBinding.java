/*
 * Fills DialogNewVersion's view fields from an inflated view tree and hooks both buttons to the
 * target's click handler, and unbind undoes both. It must be built on the UI thread from a tree
 * that holds all five ids; each lookup throws if an id is missing or its view has the wrong type.
 * The button views are kept here so unbind can detach their listeners.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

/**
 * What ButterKnife generates for DialogNewVersion's @BindView / @OnClick fields (the processor is
 * not run): the five views, and both buttons' clicks routed to onClick.
 */
public class DialogNewVersion_ViewBinding implements Unbinder {
  private DialogNewVersion target;

  private View view7f0conform;
  private View view7f0cancel;

  @UiThread
  public DialogNewVersion_ViewBinding(final DialogNewVersion target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // Found as a plain View first so the same reference can be cast into the field and kept for
    // its listener.
    view = Utils.findRequiredView(source, R.id.conform, "field 'conform' and method 'onClick'");
    target.conform = Utils.castView(view, R.id.conform, "field 'conform'", Button.class);
    view7f0conform = view;
    // ButterKnife's debouncing listener drops further clicks in the same frame, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    view7f0cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogNewVersion target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.conform = null;
    target.cancel = null;
    target.tvVersion = null;

    view7f0conform.setOnClickListener(null);
    view7f0conform = null;
    view7f0cancel.setOnClickListener(null);
    view7f0cancel = null;
  }
}
