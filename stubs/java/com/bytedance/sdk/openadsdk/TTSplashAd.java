// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): TTSplashAd.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A full-screen launch ad with a skip countdown. */
public interface TTSplashAd {
    /** The ad's view (a ViewGroup) for the app to add to its layout. */
    View getSplashView();

    int getInteractionType();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        /** The user tapped skip. */
        void onAdSkip();

        /** The countdown ran out. */
        void onAdTimeOver();
    }
}
