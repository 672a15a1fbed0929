/*
 * Mutable, chainable description of one guide page that GuideController reads while showing it;
 * every setter returns this, and the getters hand out the stored list and array themselves rather
 * than copies.
 */
package com.lannevo.gamecommunity.ui.share.guide.model;

import android.view.View;
import android.view.animation.Animation;

import com.lannevo.gamecommunity.ui.share.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: the highlighted views, the layout shown over the dimmed screen, the ids in
 * that layout that close the page, and the page's animations.
 */
public class GuidePage {

    /**
     * Holes are cut in insertion order; adding the same view twice cuts it twice.
     */
    private final List<HighLight> highLights = new ArrayList<>();
    /**
     * 0 means no layout is inflated for the page.
     */
    private int layoutResId;
    /**
     * Starts empty so the controller can loop over it before setLayoutRes is called.
     */
    private int[] clickToDismissIds = new int[0];
    private Animation enterAnimation;
    private Animation exitAnimation;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /**
     * The padding is handed to HighLight unchanged.
     */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int padding) {
        highLights.add(new HighLight(view, shape, padding));
        return this;
    }

    /**
     * Called with no ids it stores an empty array, leaving the page without a click-to-close view.
     */
    public GuidePage setLayoutRes(int layoutResId, int... clickToDismissIds) {
        this.layoutResId = layoutResId;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
        return this;
    }

    public GuidePage setExitAnimation(Animation exitAnimation) {
        this.exitAnimation = exitAnimation;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        return exitAnimation;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
