// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): TTAdConfig.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.adnet.face.IHttpStack;

/**
 * The app's settings for the ad SDK. The blank ads read none of them (TTAdManagerImpl only checks
 * that a config was given), so the builder's setters keep nothing.
 */
public class TTAdConfig {

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkType) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        /** The http stack the SDK would send its requests through. */
        public Builder httpStack(IHttpStack httpStack) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
