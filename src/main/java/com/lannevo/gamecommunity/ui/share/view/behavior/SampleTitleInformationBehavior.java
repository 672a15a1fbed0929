/*
 * Fades in a white title bar background and black title text together as a RecyclerView or
 * SmartRefreshLayout below it moves up, and switches the back and more icons and the status bar
 * icons at alpha 127. Unlike the other title behaviors, the bar's own height is not subtracted,
 * and dependencyY is clamped to between 0 and the first non-zero distance, so alpha stays in 0 to
 * 255.
 */
package com.lannevo.gamecommunity.ui.share.view.behavior;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SampleTitleInformationBehavior extends CoordinatorLayout.Behavior<View> {

  /**
   * Fixed on the first callback where it is non-zero.
   */
  private float scrollRange;

  public SampleTitleInformationBehavior() {
  }

  public SampleTitleInformationBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return dependency instanceof RecyclerView || dependency instanceof SmartRefreshLayout;
  }

  @Override public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    float dependencyY;
    if (SystemUtils.isVivoOrMeizu()) {
      int deltaValue = -ViewUtils.getStatusBarHeight();
      // 64 : 预设顶部高度，可根据具体View的高度调整
      if (scrollRange == 0) scrollRange = dependency.getY() - DisplayUtils.dpToPxSystem(64 - deltaValue);

      // On this branch dependencyY includes an extra 50dp that scrollRange leaves out, so it
      // reaches 0 only when the dependency is 50dp higher.
      dependencyY = dependency.getY() + DisplayUtils.dpToPxSystem(50) - DisplayUtils.dpToPxSystem(64 - deltaValue);
    } else {
      int statusBarHeight = ViewUtils.getStatusBarHeight();
      // 64 : 预设顶部高度，可根据具体View的高度调整
      if (scrollRange == 0) scrollRange = dependency.getY() - DisplayUtils.dpToPxSystem(64) - statusBarHeight;

      dependencyY = dependency.getY() - DisplayUtils.dpToPxSystem(64) - statusBarHeight;
    }

    // 防止出现负数
    if (dependencyY < 0) {
      dependencyY = 0;
    }
    if (dependencyY > scrollRange) {
      dependencyY = scrollRange;
    }
    int alpha = 255 - (int)((dependencyY / scrollRange) * 255);
    ImageView backIconV = child.findViewById(R.id.ivBack);
    ImageView moreIconV = child.findViewById(R.id.ivMore);
    TextView titleV = child.findViewById(R.id.tvTitle);
    // The white title color set in the light branch is overwritten further down by the alpha-based
    // black text color, which is applied on every call.
    if (alpha >= 127) {
      // 切换黑色图标
      Context context = child.getContext();
      if (backIconV != null) {
        backIconV.setColorFilter(0xFF000000);
      }
      if (moreIconV != null) {
        moreIconV.setColorFilter(0xFF000000);
      }
      if (context instanceof BaseActivity) {
        StatusBarHelper.setDarkStatusBarIcons((BaseActivity) child.getContext());
      }
    } else {
      Context context = child.getContext();
      if (backIconV != null) {
        backIconV.setColorFilter(0xFFFFFFFF);
      }
      if (moreIconV != null) {
        moreIconV.setColorFilter(0xFFFFFFFF);
      }
      if (titleV != null) {
        titleV.setTextColor(ContextCompat.getColor(context, R.color.white));
      }
      if (context instanceof BaseActivity) {
        StatusBarHelper.setLightStatusBarIcons((BaseActivity) child.getContext());
      }
    }
    // Example: scrollRange 400 and dependencyY 100 give 255 - 63 = 192, and that same alpha is
    // used for both the title text and the background.
    int colorAlpha = Math.abs(alpha);
    if (titleV != null) {
      titleV.setTextColor(
              Color.parseColor(StringUtils.toColorString(colorAlpha, "000000")));
    }
    child.setBackgroundColor(
        Color.parseColor(StringUtils.toColorString(colorAlpha, "ffffff")));
    return true;
  }
}
