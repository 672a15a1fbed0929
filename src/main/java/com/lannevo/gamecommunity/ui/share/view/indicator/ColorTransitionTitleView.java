/*
 * A pager title that scales with minScale like its parent and bolds the entering title, but leaves
 * the colour unchanged during swipes. The colour is set only through the apply methods, using
 * either the library superclass's colour fields or this class's fixed pair.
 */
package com.lannevo.gamecommunity.ui.share.view.indicator;

import android.content.Context;
import android.graphics.Color;

public class ColorTransitionTitleView extends ScaleTransitionTitleView {

    protected int normalColor= Color.parseColor("#333333");
    protected int selectedColor=Color.parseColor("#FFC222");

    public ColorTransitionTitleView(Context context) {
        super(context);
    }

    /**
     * Does not call super, so no superclass logic, including any colour change, runs while
     * swiping; only the scale and bold state change.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // With minScale 0.75, leavePercent 0 gives 1.0, 0.5 gives 0.875 and 1 gives 0.75.
        float scaleFactor = (minScale - 1.0f) * leavePercent + 1.0f;
        setScaleX(scaleFactor);
        setScaleY(scaleFactor);
        getPaint().setFakeBoldText(false);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        float scaleFactor = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(scaleFactor);
        setScaleY(scaleFactor);
        getPaint().setFakeBoldText(true);
    }

    // 使用父类的选中颜色
    public void applyPagerSelectedColor(){
        // mSelectedColor and mNormalColor are fields of the library superclass.
        setTextColor(mSelectedColor);
        getPaint().setFakeBoldText(true);
    }

    // 使用父类的普通颜色
    public void applyPagerNormalColor(){
        setTextColor(mNormalColor);
        getPaint().setFakeBoldText(false);
    }

    /**
     * Uses this class's fixed colours, not the superclass fields mSelectedColor and mNormalColor.
     */
    public void applySelectedColor(){
        setTextColor(selectedColor);
        getPaint().setFakeBoldText(true);
    }

    public void applyNormalColor(){
        setTextColor(normalColor);
        getPaint().setFakeBoldText(false);
    }
}
