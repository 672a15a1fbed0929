/*
 * Looks up five views of TranslateTitleWebViewActivity by id and stores them in its fields,
 * without setting any click listeners. unbind clears the fields and throws if called twice.
 */
package com.lannevo.gamecommunity.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;

public class TranslateTitleWebViewActivity_ViewBinding implements Unbinder {
    private TranslateTitleWebViewActivity target;

    public TranslateTitleWebViewActivity_ViewBinding(TranslateTitleWebViewActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the layout lacks the id or the view has the
        // wrong type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        target.actionbarLayout = Utils.findRequiredView(source, R.id.actionbarLayout, "field 'actionbarLayout'");
    }

    @Override
    public void unbind() {
        TranslateTitleWebViewActivity target = this.target;
        // A second unbind fails because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to these views.
        target.webView = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.space = null;
        target.actionbarLayout = null;
    }
}
