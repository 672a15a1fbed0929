/*
 * Single callback that hands over an express native ad with an integer action code.
 */
package com.lannevo.gamecommunity.ads.listener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface NativeAdCallback {
    void onAdAction(TTNativeExpressAd ad, int action);
}
