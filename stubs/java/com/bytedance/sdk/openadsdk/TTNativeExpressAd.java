// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): TTNativeExpressAd.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.List;

/** A template ad the SDK renders into a view for a list row or a banner. */
public interface TTNativeExpressAd {
    /** The ad's view; ready to show after onRenderSuccess. */
    View getExpressAdView();

    void render();

    void destroy();

    List<FilterWord> getFilterWords();

    /** The dialog shown when the user taps the ad's close mark. */
    void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        /** Width and height in dp. */
        void onRenderSuccess(View view, float width, float height);
    }
}
