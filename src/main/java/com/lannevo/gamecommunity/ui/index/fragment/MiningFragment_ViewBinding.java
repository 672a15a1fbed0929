/*
 * Binds MiningFragment's refresh container and web view on top of the bindings set up by
 * BaseIndexFragment_ViewBinding. The superclass constructor runs first with the same target and
 * source. unbind clears this class's fields before delegating to the superclass. Both lookups
 * throw through ButterKnife if the view is missing or of the wrong type.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MiningFragment_ViewBinding extends BaseIndexFragment_ViewBinding {
  private MiningFragment target;

  public MiningFragment_ViewBinding(MiningFragment target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    MiningFragment target = this.target;
    // A repeated unbind throws here, before reaching the superclass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.webView = null;

    // The superclass clears the inherited bindings after this class has cleared its own fields.
    super.unbind();
  }
}
