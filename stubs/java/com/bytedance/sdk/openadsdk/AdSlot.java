// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): AdSlot.
package com.bytedance.sdk.openadsdk;

/** What is asked for in one ad request. The blank ads read the express size and count only. */
public class AdSlot {
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private int adCount = 1;

    /** In dp. */
    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    /** In dp. */
    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        /** Image size in px. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /** Express (template) ad view size in dp; height 0 lets the ad choose. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        /** 1..3 ads per request. */
        public Builder setAdCount(int count) {
            slot.adCount = Math.max(1, Math.min(3, count));
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
