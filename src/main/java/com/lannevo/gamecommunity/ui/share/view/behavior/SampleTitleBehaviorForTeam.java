/*
 * Fades in a 2D2D2D background on a title bar as a RecyclerView or SmartRefreshLayout below it
 * moves up. The distance is computed as in the other title behaviors, subtracting the 64dp header,
 * the status bar height and the bar's height from the dependency's y, and is clamped to between 0
 * and the first non-zero distance seen. That clamp keeps the alpha in 0 to 255. No icons or status
 * bar colors change here.
 */
package com.lannevo.gamecommunity.ui.share.view.behavior;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SampleTitleBehaviorForTeam extends CoordinatorLayout.Behavior<View> {

  /**
   * Fixed on the first callback where it comes out non-zero.
   */
  private float scrollRange;

  public SampleTitleBehaviorForTeam() {
  }

  public SampleTitleBehaviorForTeam(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    // If both kinds of view are dependencies, each one's movement triggers a recalculation and the
    // last call decides the color.
    return dependency instanceof RecyclerView || dependency instanceof SmartRefreshLayout;
  }

  @Override public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    float dependencyY;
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
    // When the dependency sits lower than on the first call, this cap holds alpha at 0 instead of
    // producing a negative value.
    if (dependencyY > scrollRange) {
      dependencyY = scrollRange;
    }
    // For example, scrollRange 300 and dependencyY 150 give 255 - 127 = 128. dependencyY is
    // capped at scrollRange, so alpha does not go below 0.
    int alpha = 255 - (int)((dependencyY / scrollRange) * 255);
    int colorAlpha = Math.abs(alpha);
    child.setBackgroundColor(
        Color.parseColor(StringUtils.toColorString(colorAlpha, "2D2D2D")));
    return true;
  }
}
