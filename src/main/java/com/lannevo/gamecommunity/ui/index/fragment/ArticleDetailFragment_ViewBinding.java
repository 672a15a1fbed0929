/*
 * Binds the fragment's annotated fields to views found by id and routes clicks on drag_view to
 * onClick. Every lookup is required, so a missing id fails while this object is built. unbind
 * nulls the same fields and detaches the click listener.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.DragLayout;
import com.lannevo.gamecommunity.ui.share.view.progress.DonutProgress;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;

public class ArticleDetailFragment_ViewBinding implements Unbinder {
    private ArticleDetailFragment target;

    private View clickView;

    public ArticleDetailFragment_ViewBinding(final ArticleDetailFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.mineTip = Utils.findRequiredView(source, R.id.mineTip, "field 'mineTip'");
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'dragLayout'", DragLayout.class);
        // drag_view is fetched once as a plain View, then cast to DonutProgress for the field. The
        // same view keeps the click listener, so unbind can clear it.
        View view1 = Utils.findRequiredView(source, R.id.drag_view, "field 'donutProgress' and method 'onClick'");
        target.donutProgress = Utils.castView(view1, R.id.drag_view, "field 'donutProgress'", DonutProgress.class);
        clickView = view1;
        // Debounces repeated taps before forwarding them to the fragment's onClick.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", TextView.class);
    }

    @Override
    public void unbind() {
        ArticleDetailFragment t = target;

        // A second unbind throws, because the first one cleared target.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        t.webView = null;
        t.mineTip = null;
        t.dragLayout = null;
        t.donutProgress = null;
        t.tvTime = null;
        t.tvReward = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
