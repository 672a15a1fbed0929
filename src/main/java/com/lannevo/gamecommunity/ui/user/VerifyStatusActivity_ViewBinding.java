/*
 * Binds VerifyStatusActivity's three display views and its button, and routes the button's clicks
 * through a debounced listener to onClick. unbind nulls those four fields and detaches the
 * listener, and it throws if called twice.
 */
package com.lannevo.gamecommunity.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class VerifyStatusActivity_ViewBinding implements Unbinder {
  private VerifyStatusActivity target;

  private View btnConformView;

  public VerifyStatusActivity_ViewBinding(final VerifyStatusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one step; it is used for views
    // that need no listener.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    // btnConform is both a field and a click source, so its view is also kept in btnConformView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btnConform, "field 'btnConform' and method 'onClick'");
    target.btnConform = Utils.castView(view, R.id.btnConform, "field 'btnConform'", TextView.class);
    btnConformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvReason = null;
    target.ivStatus = null;
    target.btnConform = null;

    btnConformView.setOnClickListener(null);
    btnConformView = null;
  }
}
