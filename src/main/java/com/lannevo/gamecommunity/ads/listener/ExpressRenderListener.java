/*
 * Lets a caller pass an anonymous subclass as a template ad's interaction listener and handle only
 * the rendered view. Clicks, impressions and render failures are dropped here.
 */
package com.lannevo.gamecommunity.ads.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 模板广告交互回调：只有渲染成功需要调用方处理，其余回调为空。
 */
public abstract class ExpressRenderListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
    }

    /**
     * Redeclared abstract, so every subclass must handle the rendered view and the width and
     * height the SDK reports.
     */
    @Override
    public abstract void onRenderSuccess(View view, float width, float height);
}
