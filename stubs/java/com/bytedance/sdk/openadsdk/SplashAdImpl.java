// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the splash ad it hands out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.widget.TTCountdownView;

/**
 * A blank full-screen ad with a "跳过 5" countdown at the top right: tapping it skips (onAdSkip),
 * the countdown running out ends the ad (onAdTimeOver), tapping the ad reports a click.
 */
class SplashAdImpl implements TTSplashAd {
    private static final int COUNTDOWN_SECONDS = 5;

    private final FrameLayout view;
    private final TTCountdownView countdown;
    private AdInteractionListener listener;
    private boolean ended;

    SplashAdImpl(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                onShown();
            }
        };
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(BlankAdViews.AD_BACKGROUND);
        view.addView(BlankAdViews.adMark(context), BlankAdViews.corner(BlankAdViews.bottomLeft()));
        countdown = new TTCountdownView(context);
        FrameLayout.LayoutParams lp = BlankAdViews.corner(Gravity.TOP | Gravity.END);
        lp.topMargin = BlankAdViews.dp(context, 16);
        lp.rightMargin = BlankAdViews.dp(context, 16);
        view.addView(countdown, lp);
        countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(true);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            }
        });
    }

    private void onShown() {
        if (listener != null) {
            listener.onAdShow(view, getInteractionType());
        }
        countdown.start(COUNTDOWN_SECONDS, new Runnable() {
            @Override
            public void run() {
                end(false);
            }
        });
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        countdown.stop();
        if (listener != null) {
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public int getInteractionType() {
        // The value here is always the browser type, whatever ad was asked for, unlike the SDK,
        // which returns the interaction type of the ad it loaded.
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        // Here the listener only ever hears onIdle, once, unlike the SDK, which reports download
        // progress through it for download-type ads.
        if (listener != null) {
            listener.onIdle();
        }
    }
}
