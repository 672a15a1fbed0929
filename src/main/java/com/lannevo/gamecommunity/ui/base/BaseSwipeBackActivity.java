/*
 * Adds left-edge swipe-to-go-back to activities built on BaseActivity, using BGASwipeBackHelper
 * with this activity as both the host and the delegate. The helper is configured before
 * BaseActivity's onCreate runs. Back presses go through the helper, so closing takes the same path
 * as a completed swipe.
 */
package com.lannevo.gamecommunity.ui.base;

import android.os.Bundle;

import com.lannevo.gamecommunity.R;

public abstract class BaseSwipeBackActivity extends BaseActivity implements cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper.Delegate {
    protected cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept ahead of super.onCreate so the helper is fully configured before BaseActivity sets
        // up the screen.
        initSwipeBackHelper();
        super.onCreate(savedInstanceState);
    }

    /**
     * 在super.onCreate之前调用，配置滑动返回
     */
    private void initSwipeBackHelper() {
        swipeBackHelper = new cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper(this, this);
        swipeBackHelper.setSwipeBackEnable(true);
        swipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        swipeBackHelper.setIsWeChatStyle(true);
        swipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        swipeBackHelper.setIsNeedShowShadow(true);
        swipeBackHelper.setIsShadowAlphaGradient(true);
        swipeBackHelper.setSwipeBackThreshold(0.3f);
        swipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once a swipe has completed, and lets the helper finish the activity.
        swipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // A back press during a swipe is ignored so it cannot interrupt the gesture. Otherwise the
        // helper closes the activity.
        if (swipeBackHelper.isSliding()) {
            return;
        }

        swipeBackHelper.backward();
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }
}
