// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Entry point of the ad SDK: init once, then getAdManager. */
public final class TTAdSdk {
    private static final TTAdManagerImpl MANAGER = new TTAdManagerImpl();

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        MANAGER.init(context, config);
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
