/*
 * Connects the views of a PartnerFragment to its fields, and sends tvBack clicks to its onClick.
 * unbind must be called exactly once, after the fragment's view is destroyed; it clears the fields
 * and the listener.
 */
package com.lannevo.gamecommunity.ui.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PartnerFragment_ViewBinding implements Unbinder {
    private PartnerFragment target;

    /**
     * Kept only so unbind can remove the listener from tvBack.
     */
    private View viewBack;

    public PartnerFragment_ViewBinding(final PartnerFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing from source or the view
        // has another type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        target.actionbarLayout = Utils.findRequiredView(source, R.id.actionbarLayout, "field 'actionbarLayout'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewBack = Utils.findRequiredView(source, R.id.tvBack, "method 'onClick'");
        // Debounced, so a quick double tap calls onClick, which finishes the activity, only once.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PartnerFragment target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.smartRefreshLayout = null;
        target.tvTitle = null;
        target.space = null;
        target.actionbarLayout = null;
        target.ivBack = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
