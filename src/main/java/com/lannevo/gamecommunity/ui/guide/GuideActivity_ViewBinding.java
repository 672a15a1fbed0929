/*
 * Wires GuideActivity's three view fields from the inflated layout and routes clicks on
 * ivGuidePass to the activity's onClick through a debouncing listener. The constructor fails if
 * any required view is missing or has the wrong type. unbind clears the fields and the click
 * listener and may be called only once.
 */
package com.lannevo.gamecommunity.ui.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.previewlibrary.wight.BezierBannerView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept so unbind can detach the click listener even after the target's field has been cleared.
   */
  private View guidePassView;

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ivGuidePass, "field 'ivGuidePass' and method 'onClick'");
    target.ivGuidePass = Utils.castView(view, R.id.ivGuidePass, "field 'ivGuidePass'", ImageView.class);
    guidePassView = view;
    // Butter Knife's debouncing listener ignores a click that arrives right after another, so
    // rapid taps do not start the next activities twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.bezierBannerView = Utils.findRequiredViewAsType(source, R.id.bezierBannerView, "field 'bezierBannerView'", BezierBannerView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuidePass = null;
    target.mViewPager = null;
    target.bezierBannerView = null;

    guidePassView.setOnClickListener(null);
    guidePassView = null;
  }
}
