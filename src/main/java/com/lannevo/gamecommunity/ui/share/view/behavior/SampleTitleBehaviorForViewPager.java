/*
 * Fades in a 161E44 background on a title bar as a ViewPager below it moves up, using the same
 * distance formula as the other title behaviors. The alpha rises from 0 when the pager is at its
 * first measured position to 255 when the computed distance reaches 0, with values below 0 raised
 * to 0 before the color string is built.
 */
package com.lannevo.gamecommunity.ui.share.view.behavior;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;

public class SampleTitleBehaviorForViewPager extends CoordinatorLayout.Behavior<View> {

  /**
   * Set on the first callback where the distance is non-zero and never changed afterwards.
   */
  private float scrollRange;

  public SampleTitleBehaviorForViewPager() {
  }

  public SampleTitleBehaviorForViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return dependency instanceof ViewPager;
  }

  @Override public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    float dependencyY;
    // On this branch the status bar height is added to 64 before dp conversion; on the other
    // branch it is subtracted as pixels after conversion.
    if (SystemUtils.isVivoOrMeizu()) {
      int deltaValue = -ViewUtils.getStatusBarHeight();
      // 64 : 预设顶部高度，可根据具体View的高度调整
      if (scrollRange == 0) scrollRange = dependency.getY() - DisplayUtils.dpToPxSystem(64 - deltaValue) - child.getHeight();

      dependencyY = dependency.getY() - DisplayUtils.dpToPxSystem(64 - deltaValue) - child.getHeight();
    } else {
      int statusBarHeight = ViewUtils.getStatusBarHeight();
      // 64 : 预设顶部高度，可根据具体View的高度调整
      if (scrollRange == 0) scrollRange = dependency.getY() - DisplayUtils.dpToPxSystem(64) - statusBarHeight - child.getHeight();

      dependencyY = dependency.getY() - DisplayUtils.dpToPxSystem(64) - statusBarHeight - child.getHeight();
    }
    // 防止出现负数
    if (dependencyY < 0) {
      dependencyY = 0;
    }
    // Example: scrollRange 200 and dependencyY 100 give 255 - 127 = 128; dependencyY 300 gives 255
    // - 382 = -127, which the next line raises to 0.
    int alpha = 255 - (int)((dependencyY / scrollRange) * 255);
    int colorAlpha = Math.max(0, alpha);
    child.setBackgroundColor(
        Color.parseColor(StringUtils.toColorString(colorAlpha, "161E44")));
    return true;
  }
}
