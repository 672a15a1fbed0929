/*
 * Adds swipe-to-go-back to an activity through a BGASwipeBackHelper, built in onCreate before the
 * base class's creation runs. Swipes may start only at the left edge and draw a fading shadow. A
 * completed swipe and the back key both close the screen through the helper.
 */
package com.lannevo.gamecommunity.ui.base;

import android.os.Bundle;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.lannevo.gamecommunity.R;

public abstract class SwipeBackBaseActivity extends BaseActivity implements BGASwipeBackHelper.Delegate {

    protected BGASwipeBackHelper swipeBackLayout;

    private void initSwipeBackHelper() {
        swipeBackLayout = new BGASwipeBackHelper(this,  this);
        swipeBackLayout.setSwipeBackEnable(true);
        swipeBackLayout.setIsOnlyTrackingLeftEdge(true);
        swipeBackLayout.setIsWeChatStyle(true);
        swipeBackLayout.setShadowResId(R.drawable.bga_sbl_shadow);
        swipeBackLayout.setIsNeedShowShadow(true);
        swipeBackLayout.setIsShadowAlphaGradient(true);
        swipeBackLayout.setSwipeBackThreshold(0.3f);
        swipeBackLayout.setIsNavigationBarOverlap(false);
    }

    @Override
    public void onSwipeBackLayoutSlide(float fractionAnchor) {

    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once a swipe has passed the threshold, so the helper finishes the screen.
        swipeBackLayout.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // A back press during a drag is ignored so it cannot clash with the swipe already in
        // progress.
        if (swipeBackLayout.isSliding()) {
            return;
        }
        swipeBackLayout.backward();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is created first because onBackPressed and the delegate callbacks all use
        // swipeBackLayout.
        initSwipeBackHelper();
        super.onCreate(savedInstanceState);
    }

}
