// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): TTRewardVideoAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A full-screen video ad that rewards the user for watching it; shown once. */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /** rewardVerify true: the user earned the reward. */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
