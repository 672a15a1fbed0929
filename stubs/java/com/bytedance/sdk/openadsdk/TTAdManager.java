// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    /** The loader of ads for this context (an Activity for splash and reward ads). */
    TTAdNative createAdNative(Context context);

    /** Asks for the permissions the SDK would like (this stand-in needs none). */
    void requestPermissionIfNecessary(Context context);
}
