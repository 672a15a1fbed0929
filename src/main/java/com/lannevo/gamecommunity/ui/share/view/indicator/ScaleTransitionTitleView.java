package com.lannevo.gamecommunity.ui.share.view.indicator;

import android.content.Context;

public class ScaleTransitionTitleView extends net.lucode.hackware.magicindicator.b.a.d.a_2 {

    protected float minScale=0.75f;

    public ScaleTransitionTitleView(Context context) {
        super(context);
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Super runs first, so the scale set here replaces any scale it applied.
        super.b(index, totalCount, leavePercent, leftToRight);
        // With minScale 0.75, leavePercent 0 gives 0.75 and 1 gives 1.0.
        setScaleX(minScale + (1.0f - minScale) * leavePercent);
        setScaleY(minScale + (1.0f - minScale) * leavePercent);
        this.getPaint().setFakeBoldText(true);
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.a(index, totalCount, enterPercent, leftToRight);
        setScaleX(1.0f + (minScale - 1.0f) * enterPercent);
        setScaleY(1.0f + (minScale - 1.0f) * enterPercent);
        this.getPaint().setFakeBoldText(false);
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * No range check. A value above 1.0 makes the scaling run the other way.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

}
