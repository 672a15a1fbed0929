/*
 * Binds WebGameActivity's views by id and routes the ivMore and ivClose buttons to its onClick
 * through debouncing listeners. Each lookup uses findRequiredView, which throws if the view is
 * absent, and the results are written straight into the activity's fields. unbind clears those
 * fields and both listeners and may run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.lannevo.gamecommunity.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;

public class WebGameActivity_ViewBinding implements Unbinder {
    private WebGameActivity target;

    /**
     * Kept so that unbind can detach the click listeners.
     */
    private View viewIvMore;
    private View viewIvClose;

    public WebGameActivity_ViewBinding(final WebGameActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressbar'", ProgressBar.class);
        target.h5Loading = Utils.findRequiredView(source, R.id.h5Loading, "field 'h5Loading'");
        target.llTop = Utils.findRequiredView(source, R.id.llTop, "field 'llTop'");
        view = Utils.findRequiredView(source, R.id.ivMore, "method 'onClick'");
        viewIvMore = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one, so a double tap on
        // ivMore opens a single share dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WebGameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.ivLogo = null;
        target.tvName = null;
        target.tvLoading = null;
        target.progressbar = null;
        target.h5Loading = null;
        target.llTop = null;

        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
