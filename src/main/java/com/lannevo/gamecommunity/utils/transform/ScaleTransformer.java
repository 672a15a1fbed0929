/*
 * A ViewPager page transformer that scales pages by their distance from the center: full size when
 * centered, down to minScale one page away.
 */
package com.lannevo.gamecommunity.utils.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager滑动缩放切换效果
 */

public class ScaleTransformer implements ViewPager.PageTransformer {
    /**
     * The only constructor always replaces this default.
     */
    private float minScale = 0.75f;

    public ScaleTransformer(float minScale){
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Shrinks linearly with distance; with minScale 0.75 and position -0.5 it gives 0.75 +
        // 0.25 * 0.5 = 0.875. Positions beyond ±1 are clamped to minScale below.
        float scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
        if(scaleFactor > 1){
            scaleFactor = 1;
        }
        if(scaleFactor < minScale){
            scaleFactor = minScale;
        }
        // Pages with a position above 1 are not changed and keep whatever scale was last applied
        // to them.
        if(position < 0){//滑动的页面（左侧页面）的特效
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if(position == 0){
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {//滑动的页面（右侧页面）的特效
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }

    }

}
