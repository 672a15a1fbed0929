/*
 * Connects WebViewActivity to its layout. The constructor finds each required view by id, stores
 * it in the activity's fields, and routes clicks on flEnd, mineTip, drag_view and flClose to
 * onShare through DebouncingOnClickListener. It keeps its own references to those four clickable
 * views so unbind can detach their listeners after nulling the activity's fields; unbind may run
 * only once.
 */
package com.lannevo.gamecommunity.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.DragLayout;
import com.lannevo.gamecommunity.ui.share.view.progress.DonutProgress;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;
    /**
     * Held only so unbind can remove the click listeners; flClose has no activity field of its
     * own.
     */
    private View flEndView;
    private View mineTipView;
    private View dragView;
    private View flCloseView;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when a view is missing or of
        // the wrong type, so a layout change shows up at bind time.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.flEnd, "field 'flEnd' and method 'onShare'");
        target.flEnd = view;
        flEndView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks reaches onShare
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShare(clickedView);
            }
        });
        target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mineTip, "field 'mineTip' and method 'onShare'");
        target.mineTip = view;
        mineTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShare(clickedView);
            }
        });
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'dragLayout'", DragLayout.class);
        // drag_view is stored in the donutProgress field after a cast to DonutProgress, and the
        // raw view is kept for listener removal.
        view = Utils.findRequiredView(source, R.id.drag_view, "field 'donutProgress' and method 'onShare'");
        target.donutProgress = Utils.castView(view, R.id.drag_view, "field 'donutProgress'", DonutProgress.class);
        dragView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShare(clickedView);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", TextView.class);
        // flClose is click-only; onShare tells it apart by view id.
        view = Utils.findRequiredView(source, R.id.flClose, "method 'onShare'");
        flCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShare(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.tvTitle = null;
        target.flEnd = null;
        target.ivEnd = null;
        target.mineTip = null;
        target.dragLayout = null;
        target.donutProgress = null;
        target.tvTime = null;
        target.tvReward = null;

        // Removing the listeners stops the views from holding callbacks into the released
        // activity.
        flEndView.setOnClickListener(null);
        flEndView = null;

        mineTipView.setOnClickListener(null);
        mineTipView = null;

        dragView.setOnClickListener(null);
        dragView = null;

        flCloseView.setOnClickListener(null);
        flCloseView = null;
    }
}
