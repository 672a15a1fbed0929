/*
 * Fades in a white background on a title bar as a RecyclerView below it moves up, and switches the
 * back, more and title views and the status bar icons between dark and light. Each dependency
 * change subtracts the 64dp header, the status bar height and the bar's own height from the
 * RecyclerView's y, then maps that distance against the first non-zero distance seen to an alpha
 * where 255 means the list has reached the bar. An alpha of 127 or more selects black content and
 * dark status bar icons.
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

public class SampleTitleBehavior extends CoordinatorLayout.Behavior<View> {

  /**
   * Captured on the first callback where the distance comes out non-zero and kept afterwards, so
   * every later position is measured against that starting layout.
   */
  private float scrollRange;

  public SampleTitleBehavior() {
  }

  public SampleTitleBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return dependency instanceof RecyclerView;
  }

  @Override public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    float dependencyY;
    // On this branch the status bar height is negated and subtracted from 64, so it is added in dp
    // before dpToPxSystem converts it; the other branch subtracts it in pixels after conversion.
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
    // Example: scrollRange 100 and dependencyY 50 give (50 / 100) * 255 = 127.5, truncated to 127,
    // so alpha is 128 and the dark branch runs; dependencyY 0 gives the full 255.
    int alpha = 255 - (int)((dependencyY / scrollRange) * 255);
    ImageView backIconV = child.findViewById(R.id.ivBack);
    ImageView moreIconV = child.findViewById(R.id.ivMore);
    TextView titleV = child.findViewById(R.id.tvTitle);
    // Colors are reapplied on every callback, not only when the threshold is crossed; absent views
    // are skipped, and status bar icons change only when the context is a BaseActivity.
    if (alpha >= 127) {
      // 切换黑色图标
      Context context = child.getContext();
      if (backIconV != null) {
        backIconV.setColorFilter(0xFF000000);
      }
      if (moreIconV != null) {
        moreIconV.setColorFilter(0xFF000000);
      }
      if (titleV != null) {
        titleV.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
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
    // alpha is negative when dependencyY exceeds scrollRange, so it is clamped to 0 before being
    // passed to toColorString.
    int colorAlpha = Math.max(0, alpha);
    child.setBackgroundColor(
        Color.parseColor(StringUtils.toColorString(colorAlpha, "ffffff")));
    // Returning true tells CoordinatorLayout that the child's appearance changed.
    return true;
  }
}
