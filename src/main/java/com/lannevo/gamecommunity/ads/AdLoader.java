/*
 * Builds ad slot requests and loads banner, rewarded-video and feed-style express ads. The loading
 * methods call AdSdkInitializer.getAdManager(), which throws unless init ran first. All express
 * loads follow one path: a slot sized in dp is sent, and each returned ad goes to a
 * NativeAdCallback with a randomized list index near the caller's position, so the callback
 * decides where the ad lands. The rewarded-video path drives a loading dialog, shows the ad once
 * it is cached, and on close claims the reward only if the SDK verified it. bindDislikeDialog
 * links an ad's dislike menu to removing its row from a list adapter.
 */
package com.lannevo.gamecommunity.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.ads.listener.DownloadStatusListener;
import com.lannevo.gamecommunity.ads.listener.NativeAdCallback;
import com.lannevo.gamecommunity.ads.dislike.DislikeDialog;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.share.dialog.DialogScore;
import com.lannevo.gamecommunity.ui.user.presenter.impl.RewardVideoPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.ProgressView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

import java.util.List;

public class AdLoader {
    /**
     * Only builds the slot and loads nothing. The accepted image size is the full screen width by
     * the screen height minus 150dp in pixels; for example, if 150dp maps to 450px, a 1080×2340
     * screen gives 1080×1890.
     */
    public static AdSlot buildBannerSlot() {
        return new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID_1")
                .setImageAcceptedSize(GameApplication.displayWidth, GameApplication.displayHeight - DisplayUtils.dpToPxSystem(150.0F))
                .setSupportDeepLink(true)
                .build();
    }

    /**
     * Shows the activity's loading dialog, requests a vertical rewarded video, and plays it only
     * when the SDK reports it cached. Each call creates its own listener, so the loaded ad and the
     * verified flag belong to that request alone. A load error dismisses the dialog and toasts the
     * SDK's message.
     */
    public static void loadRewardVideo(BaseActivity activity) {
        activity.showDefaultLoadingDialog();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID_2")
                .setOrientation(TTAdConstant.VERTICAL)
                .setSupportDeepLink(true)
                .build();
        AdSdkInitializer
                .getAdManager()
                .createAdNative(activity)
                .loadRewardVideoAd(adSlot,new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        activity.dismissLoadingDialog();
                        ToastUtils.showShort(s);
                    }

                    // Set in onRewardVerify and read in onAdClose. Because it lives on this load
                    // listener, it starts false for every call.
                    private boolean isVerify;
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        activity.dismissLoadingDialog();
                        rewardVideoAd = ttRewardVideoAd;
                        rewardVideoAd.setDownloadListener(new DownloadStatusListener());
                        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                // A close without a verified reward claims nothing, whether
                                // verification reported false or never arrived. On a verified
                                // close the presenter claims the reward, and its showProgress
                                // callback opens the score dialog with the returned red-packet
                                // amount; startSplash does nothing here.
                                if (isVerify) {
                                    new RewardVideoPresenterImpl(activity, new ProgressView() {
                                        @Override
                                        public void showProgress(int redPacket) {
                                            DialogScore
                                                    .newInstance(redPacket, "观看视频")
                                                    .show(activity.getSupportFragmentManager(), DialogScore.class.getSimpleName());

                                        }

                                        @Override
                                        public void startSplash() {}
                                    }).claimVideoReward();
                                }
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {

                            }

                            @Override
                            public void onRewardVerify(boolean b, int i, String s) {
                                isVerify = b;
                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }

                    private TTRewardVideoAd rewardVideoAd;
                    @Override
                    public void onRewardVideoCached() {
                        activity.dismissLoadingDialog();
                        // The null check means a cache notice that arrives before
                        // onRewardVideoAdLoad has stored an ad shows nothing instead of throwing.
                        if (rewardVideoAd != null) rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
                    }
                });
    }

    /**
     * Used by the four fixed-size express loaders. The width is the screen width converted to dp,
     * the height is the caller's dp value, and count is how many ads the slot asks for. A failed
     * load calls nothing on adCallback, and a null or empty result returns before dispatch.
     */
    private static void loadExpressAds(
            Context context,
            String codeId,
            int expectedHeightDp,
            int count,
            int position,
            NativeAdCallback adCallback) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(
                        DisplayUtils.pxToDp(GameApplication.displayWidth),
                        expectedHeightDp
                )
                .setAdCount(count)
                .build();
        AdSdkInitializer
                .getAdManager()
                .createAdNative(context)
                .loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {}

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list == null || list.isEmpty()) return;
                        dispatchExpressAds(list, position, adCallback);
                    }
                });
    }

    /**
     * The small and compact (both 120dp tall), medium (160dp) and large (290dp) variants differ
     * only in code id and height; position and callback pass through unchanged.
     */
    public static void loadSmallExpressAds(
            Context context,
            int count,
            int position,
            NativeAdCallback adCallback) {
        loadExpressAds(context, "YOUR_CODE_ID_3", 120, count, position, adCallback);
    }

    public static void loadLargeExpressAds(
            Context context,
            int count,
            int position,
            NativeAdCallback adCallback) {
        loadExpressAds(context, "YOUR_CODE_ID_4", 290, count, position, adCallback);
    }

    public static void loadMediumExpressAds(
            Context context,
            int count,
            int position,
            NativeAdCallback adCallback) {
        loadExpressAds(context, "YOUR_CODE_ID_5", 160, count, position, adCallback);
    }

    public static void loadCompactExpressAds(
            Context context,
            int count,
            int position,
            NativeAdCallback adCallback) {
        loadExpressAds(context, "YOUR_CODE_ID_6", 120, count, position, adCallback);
    }

    /**
     * Unlike the shared loader, the width is the screen width less 25dp, converted back to dp,
     * with a fixed 250dp height. The random index range is also wider and never below 1.
     */
    public static void loadFullWidthExpressAds(
            Context context,
            int count,
            int position,
            NativeAdCallback adCallback) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID_7")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(
                        DisplayUtils.pxToDp(GameApplication.displayWidth - DisplayUtils.dpToPxSystem(25.0F)),
                        250
                )
                .setAdCount(count)
                .build();
        AdSdkInitializer
                .getAdManager()
                .createAdNative(context)
                .loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {}

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list == null || list.isEmpty()) return;

                        // Math.random()*18 truncates to 0..17, so position 30 gives indexes
                        // 12..29, while position 10 gives -8..9, which max clamps to 1. Each ad
                        // gets its own draw, so two ads may share an index.
                        for (TTNativeExpressAd ad : list) {
                            // random index up to 18 places before the given position
                            int rand = Math.max(1, (int) (Math.random() * 18.0) + position - 18);
                            if (adCallback != null) adCallback.onAdAction(ad, rand);
                        }
                    }
                });
    }

    /**
     * Each ad draws separately. Math.random()*10 truncates to 0..9, so position 25 gives 15..24,
     * and position 4 gives -6..3 with the negatives clamped to 0. A null callback drops the ads.
     */
    private static void dispatchExpressAds(List<TTNativeExpressAd> list, int position, NativeAdCallback adCallback) {
        for (TTNativeExpressAd ad : list) {
            // random index up to 10 places before the given position
            int rand = Math.max(0, (int) (Math.random() * 10.0) + position - 10);
            if (adCallback != null) adCallback.onAdAction(ad, rand);
        }
    }

    /**
     * Replaces the ad's dislike menu with a DislikeDialog built from the ad's filter words, and
     * picking any word removes the row. The adapter position counts header views but the adapter
     * data does not, so the header count is subtracted; for example, position 5 with 1 header
     * removes data item 4.
     */
    public static void bindDislikeDialog(BaseViewHolder holder, BaseQuickAdapter adapter, TTNativeExpressAd ad) {
        DislikeDialog dislikeDialog = new DislikeDialog(
                holder.itemView.getContext(),
                ad.getFilterWords());
        dislikeDialog.setListener(new DislikeDialog.DislikeCallback() {
            @Override
            public void onFilterSelected() {
                adapter.remove(holder.getAdapterPosition() - adapter.getHeaderLayoutCount());
            }
        });
        ad.setDislikeDialog(dislikeDialog);
    }
}
