// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the ad loader behind TTAdManager.createAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers every request like the SDK does when it has an ad: on the main thread, with plain blank
 * ads of the size asked for (there is no ad service here). Before TTAdSdk.init it answers onError.
 */
class TTAdNativeImpl implements TTAdNative {
    static final int ERROR_NOT_INIT = 40000;
    private static final String NOT_INIT_MESSAGE = "TTAdSdk is not init";

    private final Context context;
    private final TTAdManagerImpl manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNativeImpl(Context context, TTAdManagerImpl manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        if (manager.getConfig() == null) {
            handler.post(() -> listener.onError(ERROR_NOT_INIT, NOT_INIT_MESSAGE));
            return;
        }
        handler.post(() -> listener.onSplashAdLoad(new SplashAdImpl(context)));
    }

    @Override
    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        if (manager.getConfig() == null) {
            handler.post(() -> listener.onError(ERROR_NOT_INIT, NOT_INIT_MESSAGE));
            return;
        }
        handler.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
            for (int i = 0; i < adSlot.getAdCount(); i++) {
                ads.add(new NativeExpressAdImpl(context, adSlot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        if (manager.getConfig() == null) {
            handler.post(() -> listener.onError(ERROR_NOT_INIT, NOT_INIT_MESSAGE));
            return;
        }
        handler.post(() -> {
            listener.onRewardVideoAdLoad(new RewardVideoAdImpl());
            listener.onRewardVideoCached();
        });
    }
}
