/*
 * Gives splash-ad listeners no-op defaults for all four events. The class is abstract, so it is
 * only used through subclasses.
 */
package com.lannevo.gamecommunity.ads.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏广告交互回调：点击和展示不做处理，跳过与倒计时结束由调用方覆写。
 */
public abstract class SplashAdCallback implements TTSplashAd.AdInteractionListener {

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onAdTimeOver() {
    }
}
