/*
 * Wires VerifyActivity's layout to its fields and its click handler. The constructor looks up
 * seven views and stores the three image views into the activity. It routes every click through a
 * debounced listener to the single VerifyActivity.onClick, which tells the views apart by id. Each
 * view is also kept in a field so unbind can detach its listener. unbind clears the activity's
 * image fields and all seven listeners, and may be called only once.
 */
package com.lannevo.gamecommunity.ui.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  private View ivImageFirstView;
  private View ivImageSecondView;
  private View ivImageThirdView;
  private View clFirstView;
  private View clSecondView;
  private View clThirdView;
  private View btnConformView;

  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, and
    // castView checks that the view is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.ivImageFirst, "field 'ivImageFirst' and method 'onClick'");
    target.ivImageFirst = Utils.castView(view, R.id.ivImageFirst, "field 'ivImageFirst'", ImageView.class);
    ivImageFirstView = view;
    // DebouncingOnClickListener suppresses immediate repeat clicks, so back-to-back taps do not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImageSecond, "field 'ivImageSecond' and method 'onClick'");
    target.ivImageSecond = Utils.castView(view, R.id.ivImageSecond, "field 'ivImageSecond'", ImageView.class);
    ivImageSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImageThird, "field 'ivImageThird' and method 'onClick'");
    target.ivImageThird = Utils.castView(view, R.id.ivImageThird, "field 'ivImageThird'", ImageView.class);
    ivImageThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Container views are bound only for clicks; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.clFirst, "method 'onClick'");
    clFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clSecond, "method 'onClick'");
    clSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clThird, "method 'onClick'");
    clThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConform, "method 'onClick'");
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
    VerifyActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageFirst = null;
    target.ivImageSecond = null;
    target.ivImageThird = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listener classes.
    ivImageFirstView.setOnClickListener(null);
    ivImageFirstView = null;
    ivImageSecondView.setOnClickListener(null);
    ivImageSecondView = null;
    ivImageThirdView.setOnClickListener(null);
    ivImageThirdView = null;
    clFirstView.setOnClickListener(null);
    clFirstView = null;
    clSecondView.setOnClickListener(null);
    clSecondView = null;
    clThirdView.setOnClickListener(null);
    clThirdView = null;
    btnConformView.setOnClickListener(null);
    btnConformView = null;
  }
}
