/*
 * Performs the one-time setup of the ad SDK and hands out its manager. init must be called before
 * any getAdManager call, which otherwise throws, and init calls after the first do nothing.
 */
package com.lannevo.gamecommunity.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.http.OkHttpStack;

public class AdSdkInitializer {
    private static boolean initialized;

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        initOnce(context);
    }

    private static void initOnce(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context));
            initialized = true;
        }
    }

    /**
     * Configures the SDK with the app name from resources, a dark title bar, notifications and
     * lock-screen pages allowed, direct downloads only on Wi-Fi, a single process, and OkHttpStack
     * for its network requests.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true)
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(
                        TTAdConstant.NETWORK_STATE_WIFI
                )
                .supportMultiProcess(false)
                .httpStack(new OkHttpStack())
                .build();
    }
}
