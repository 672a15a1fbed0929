// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the template ad it hands out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A blank ad view of the slot's size with a "×" mark that opens the dislike dialog. render()
 * answers onRenderSuccess; showing it reports onAdShow, tapping it onAdClicked.
 */
class NativeExpressAdImpl implements TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private final List<FilterWord> filterWords = new ArrayList<FilterWord>();

    NativeExpressAdImpl(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        // The three dislike reasons are fixed in this stub and have no second-level options; the
        // SDK gives the reasons sent with the ad.
        filterWords.add(new FilterWord("1", "不感兴趣"));
        filterWords.add(new FilterWord("2", "看过了"));
        filterWords.add(new FilterWord("3", "内容质量差"));
    }

    private float widthDp() {
        float w = slot.getExpressViewAcceptedWidth();
        return w > 0 ? w : context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
    }

    private float heightDp() {
        float h = slot.getExpressViewAcceptedHeight();
        return h > 0 ? h : 120;
    }

    @Override
    public View getExpressAdView() {
        if (view == null) {
            view = new FrameLayout(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null) {
                        listener.onAdShow(this, TTAdConstant.INTERACTION_TYPE_BROWSER);
                    }
                }
            };
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BlankAdViews.dp(context, heightDp())));
            view.setMinimumHeight(BlankAdViews.dp(context, heightDp()));
            view.setBackgroundColor(BlankAdViews.AD_BACKGROUND);
            view.addView(BlankAdViews.adMark(context), BlankAdViews.corner(BlankAdViews.bottomLeft()));
            TextView close = new TextView(context);
            close.setText("×");
            int pad = BlankAdViews.dp(context, 8);
            close.setPadding(pad, pad / 2, pad, pad / 2);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeDialog != null) {
                        dislikeDialog.show();
                    }
                }
            });
            view.addView(close, BlankAdViews.corner(Gravity.TOP | Gravity.END));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void render() {
        final View adView = getExpressAdView();
        // In this stub rendering always succeeds, reported on the main thread after render()
        // returns; the SDK renders the template and may call onRenderFail instead.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(adView, widthDp(), heightDp());
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener = null;
    }

    @Override
    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }
}
