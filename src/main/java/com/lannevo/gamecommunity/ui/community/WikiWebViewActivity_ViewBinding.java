/*
 * Binds WikiWebViewActivity's five view fields by resource id; unbind nulls them again.
 */
package com.lannevo.gamecommunity.ui.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;

public class WikiWebViewActivity_ViewBinding implements Unbinder {
  private WikiWebViewActivity target;

  /**
   * Each lookup throws if the id is missing from v, naming the field in the message; webView,
   * tvTitle and ivBack are also cast to their types.
   */
  public WikiWebViewActivity_ViewBinding(WikiWebViewActivity target, View v) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(v, R.id.webView, "field 'webView'", ProgressWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(v, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(v, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.space = Utils.findRequiredView(v, R.id.space, "field 'space'");
    target.actionbarLayout = Utils.findRequiredView(v, R.id.actionbarLayout, "field 'actionbarLayout'");
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // acting on stale state.
    WikiWebViewActivity t = this.target;
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    t.webView = null;
    t.tvTitle = null;
    t.ivBack = null;
    t.space = null;
    t.actionbarLayout = null;
  }
}
