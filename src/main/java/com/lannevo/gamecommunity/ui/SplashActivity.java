/*
 * Shows the launch screen with an optional channel badge, then decides where the app goes next. A
 * handler fires after 2000 ms and calls onFinish, which asks the ad presenter to refresh.
 * startSplash goes straight to showLoading when isFirstInstall is false; otherwise, with shareType
 * 0, it loads an SDK splash ad, and that ad's error, timeout, skip and end each call showLoading.
 * showLoading asks for the user agreement while none is stored; hideLoading then opens
 * MainActivity, with LoginActivity on top on a first launch, or AdActivity on top when a local ad
 * is due and no SDK ad loaded.
 */
package com.lannevo.gamecommunity.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.core.widget.TTCountdownView;
import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdLoader;
import com.lannevo.gamecommunity.ads.AdSdkInitializer;
import com.lannevo.gamecommunity.ads.listener.DownloadStatusListener;
import com.lannevo.gamecommunity.ads.listener.SplashAdCallback;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogAgreement;
import com.lannevo.gamecommunity.ui.share.presenter.Refreshable;
import com.lannevo.gamecommunity.ui.share.presenter.ShareView;
import com.lannevo.gamecommunity.ui.share.presenter.impl.AdPresenterImpl;
import com.lannevo.gamecommunity.utils.DisplayUtils;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity implements ShareView {
    @BindView(R.id.tvLogo)
    TextView tvLogo;
    @BindView(R.id.ivUnion)
    ImageView ivUnion;
    @BindView(R.id.flSplash)
    FrameLayout flSplash;


    /**
     * Ad presenter created in initViews; onFinish calls its refresh.
     */
    private Refreshable presenter;
    /**
     * Set when the SDK splash ad loads, which stops hideLoading from also opening AdActivity.
     */
    private boolean adLoaded;
    /**
     * Set to 1 after hideLoading stacks AdActivity; finish then skips the exit animation.
     */
    private int adState;

    @Override
    public void initViews() {
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        String ch = ShareConfig.channel;
        // Only the listed channels show a badge; an empty or unlisted channel leaves ivUnion as
        // laid out.
        if (!TextUtils.isEmpty(ch)) {
            switch (ch) {
                case "xiaomi":
                    ivUnion.setVisibility(View.VISIBLE);
                    ivUnion.setImageResource(R.drawable.ic_union_xiaomi);
                    break;
                case "huawei":
                    ivUnion.setVisibility(View.VISIBLE);
                    ivUnion.setImageResource(R.drawable.ic_union_huawei);
                    break;
                case "lenovo":
                    ivUnion.setVisibility(View.VISIBLE);
                    ivUnion.setImageResource(R.drawable.ic_union_lenovo);
                    break;
                case "product_360":
                    ivUnion.setVisibility(View.VISIBLE);
                    ivUnion.setImageResource(R.drawable.ic_union_360);
                    break;
                case "meizu":
                    ivUnion.setVisibility(View.VISIBLE);
                    ivUnion.setImageResource(R.drawable.ic_union_meizu);
                    break;
                case "ali":
                    ivUnion.setVisibility(View.VISIBLE);
                    ivUnion.setImageResource(R.drawable.ic_union_pp);
                    break;
                case "sogou":
                    ivUnion.setVisibility(View.VISIBLE);
                    ivUnion.setImageResource(R.drawable.ic_union_sogou);
                    break;
            }

        }
        presenter = new AdPresenterImpl(this, this);
        SplashHandler handler = new SplashHandler(this);
        // After 2000 ms SplashHandler calls onFinish, unless by then the activity is gone or
        // finishing.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void startSplash() {
        // False means no launch has been recorded yet, so the splash ad is skipped on the first
        // launch.
        if (!AppSettings.getInstance().isFirstInstall()) {
            showLoading();
            return;
        }
        if (ShareConfig.shareType == 0) {
            TTAdNative adNative = AdSdkInitializer.getAdManager().createAdNative(this);
            // The last argument is a 1000 ms load timeout; when it expires, onTimeout continues to
            // showLoading.
            adNative.loadSplashAd(AdLoader.buildBannerSlot(), new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    showLoading();
                }

                @Override
                public void onTimeout() {
                    showLoading();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    adLoaded = true;
                    // Replaces any earlier content of the container with the ad view.
                    flSplash.removeAllViews();
                    ViewGroup adView = (ViewGroup) ttSplashAd.getSplashView();
                    // Moves the countdown below the translucent status bar before the ad view is
                    // attached.
                    applyStatusBarMargin(adView);
                    flSplash.addView(adView);
                    ttSplashAd.setSplashInteractionListener(new SplashAdCallback() {
                        @Override
                        public void onAdSkip() {
                            showLoading();
                        }

                        @Override
                        public void onAdTimeOver() {
                            showLoading();
                        }
                    });
                    // Download-type ads get a DownloadStatusListener to follow the download.
                    if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                        ttSplashAd.setDownloadListener(new DownloadStatusListener());
                    }
                }
            }, 1000);
        } else {
            showLoading();
        }
    }

    @Override
    public void onFinish() {
        presenter.refresh();
    }

    @Override
    public void onRefresh() {
        showLoading();
    }

    // Pushes the ad's countdown view below the status bar
    private void applyStatusBarMargin(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                applyStatusBarMargin((ViewGroup) group.getChildAt(i));
            } else {
                if (group.getChildAt(i) instanceof TTCountdownView) {
                    TTCountdownView ttCountdownView = (TTCountdownView) group.getChildAt(i);
                    FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) ttCountdownView.getLayoutParams();
                    layout.topMargin += DisplayUtils.getStatusBarHeight();
                    ttCountdownView.setLayoutParams(layout);
                }
            }
        }
    }

    private void showLoading() {
        // -1 means no agreement is stored. Declining closes the splash; accepting moves on and
        // then stores the agreement.
        if (AppSettings.getInstance().getAgreementState() == -1) {
            DialogAgreement dialog = DialogAgreement.newInstance();
            dialog.show(getSupportFragmentManager(), DialogAgreement.class.getSimpleName());
            dialog.setListener(new DialogAgreement.AgreementListener() {
                @Override
                public void onDecline() {
                    finish();
                }

                @Override
                public void onAccept() {
                    hideLoading();
                    AppSettings.getInstance().setAgreed();
                }
            });
        } else {
            hideLoading();
        }
    }

    @Override
    public void finish() {
        // Skipped only when AdActivity was stacked on top, so the ad appears without a transition.
        if (adState == 1) {
            noAnimation();
        }
        super.finish();
    }

    private void hideLoading() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // A stored true means this is not the first launch. The local ad then needs shouldShowAds,
        // the application's show-on-resume flag, and no SDK ad loaded during this launch.
        if (AppSettings.getInstance().isFirstInstall()) {
            if (AppSettings.getInstance().shouldShowAds()
                    && GameApplication.getInstance().getShowSplashOnResume()
                    && !adLoaded
            ) {
                // startActivities puts AdActivity above MainActivity, so closing the ad reveals
                // the main screen.
                startActivities(new Intent[]{intent, new Intent(SplashActivity.this, AdActivity.class)});
                adState = 1;
            } else {
                startActivity(intent);
            }
            finish();
        } else {
            // On a first launch, records it, then opens LoginActivity above MainActivity.
            AppSettings.getInstance().setFirstInstall(true);
            startActivities(new Intent[]{intent, new Intent(SplashActivity.this, LoginActivity.class)});
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    // Notifies the activity once the splash delay has passed
    static class SplashHandler extends Handler {
        /**
         * A weak reference, so the delayed message does not keep a destroyed activity alive.
         */
        private WeakReference<SplashActivity> activityRef;

        private SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = activityRef.get();
            // Drops the message when the activity has been collected or is already finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.onFinish();
            }
        }
    }
}
