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

    private final Context context;
    private final TTAdManagerImpl manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNativeImpl(Context context, TTAdManagerImpl manager) {
        this.context = context;
        this.manager = manager;
    }

    private boolean checkInit(final ErrorSink sink) {
        if (manager.getConfig() != null) {
            return true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                sink.onError(ERROR_NOT_INIT, "TTAdSdk is not init");
            }
        });
        return false;
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    @Override
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        if (!checkInit(new ErrorSink() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        })) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new SplashAdImpl(context));
            }
        });
    }

    @Override
    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        if (!checkInit(new ErrorSink() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        })) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                for (int i = 0; i < adSlot.getAdCount(); i++) {
                    ads.add(new NativeExpressAdImpl(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        if (!checkInit(new ErrorSink() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        })) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new RewardVideoAdImpl());
                listener.onRewardVideoCached();
            }
        });
    }
}
