/*
 * Fades a whole title view in with View.setAlpha as a RecyclerView below it moves up, instead of
 * coloring a background. The distance is the RecyclerView's y minus (64dp less a signed status bar
 * height) minus the view's height, compared with the first non-zero distance seen.
 */
package com.lannevo.gamecommunity.ui.share.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;

public class SampleTitleCommunityBehavior extends CoordinatorLayout.Behavior<View> {

  private float scrollRange;

  public SampleTitleCommunityBehavior() {
  }

  public SampleTitleCommunityBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return dependency instanceof RecyclerView;
  }

  @Override public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    // The sign depends on the SystemUtils branch: subtracting (64dp - headerHeight) adds the
    // status bar height back on the default branch and removes it on the other.
    int headerHeight;
    if (SystemUtils.isVivoOrMeizu()) {
      headerHeight = -ViewUtils.getStatusBarHeight();
    } else {
      headerHeight = ViewUtils.getStatusBarHeight();
    }

    // Fixed on the first callback where it is non-zero.
    if (scrollRange == 0) scrollRange = dependency.getY() - (DisplayUtils.dpToPxSystem(64) - headerHeight) - child.getHeight();

    float dependencyY = dependency.getY() - (DisplayUtils.dpToPxSystem(64) - headerHeight) - child.getHeight();

    // 防止出现负数
    if (dependencyY < 0) {
      dependencyY = 0;
    }
    // Example: scrollRange 200 and dependencyY 50 give 255 - 63 = 192, so the view alpha is about
    // 0.75; dependencyY has no upper clamp here.
    int alpha = 255 - (int)((dependencyY / scrollRange) * 255);
    // View 的透明度取值为 0~1
    child.setAlpha(alpha / 255f);
    return true;
  }
}
