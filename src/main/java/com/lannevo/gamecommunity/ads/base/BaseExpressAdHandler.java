/*
 * Receives each loaded express ad as a NativeAdCallback and lets a subclass insert it into the
 * adapter's data at the given index. It then renders the ad and refreshes the whole adapter once
 * rendering succeeds.
 */
package com.lannevo.gamecommunity.ads.base;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.ads.listener.ExpressRenderListener;
import com.lannevo.gamecommunity.ads.listener.NativeAdCallback;

public abstract class BaseExpressAdHandler implements NativeAdCallback {
    private BaseQuickAdapter adapter;

    protected BaseExpressAdHandler(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * placeAd runs first so the ad is already in the data when the render-success refresh fires.
     */
    @Override
    public void onAdAction(TTNativeExpressAd ttNativeExpressAd, int index) {
        placeAd(ttNativeExpressAd, index);
        renderAd(ttNativeExpressAd);
    }

    public abstract void placeAd(TTNativeExpressAd nativeExpressAd, int index);

    private void renderAd(TTNativeExpressAd nativeExpressAd) {
        nativeExpressAd.setExpressInteractionListener(new ExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                adapter.notifyDataSetChanged();
            }
        });
        nativeExpressAd.render();
    }
}
