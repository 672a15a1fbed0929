// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the ad manager behind TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

class TTAdManagerImpl implements TTAdManager {
    private TTAdConfig config;

    void init(Context context, TTAdConfig config) {
        this.config = config;
    }

    TTAdConfig getConfig() {
        return config;
    }

    @Override
    public TTAdNative createAdNative(Context context) {
        return new TTAdNativeImpl(context, this);
    }

    @Override
    public void requestPermissionIfNecessary(Context context) {
        // the blank ads need no phone state or location
    }
}
