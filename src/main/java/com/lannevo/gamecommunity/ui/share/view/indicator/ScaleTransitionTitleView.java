/*
 * A pager title that shrinks linearly toward minScale as it leaves, grows back to 1 as it becomes
 * the current page, and bolds the entering title.
 */
package com.lannevo.gamecommunity.ui.share.view.indicator;

import android.content.Context;

public class ScaleTransitionTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView {

    protected float minScale=0.75f;

    public ScaleTransitionTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // super runs first, so the library's colour handling still applies before the scaling.
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // With minScale 0.75, enterPercent 0 gives 0.75 and 1 gives 1.0.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
        this.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // With minScale 0.75, a leavePercent of 0.5 gives 1 - 0.25 × 0.5 = 0.875.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
        this.getPaint().setFakeBoldText(false);
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * The value is not clamped and applies from the next enter or leave call.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

}
