/*
 * Binds ArticleActivity's refresh layout, list and status view from the activity's layout, and
 * fails if any of them is missing or has the wrong type. allButton and bannerLayout are not bound
 * here, because they live in the header that initViews inflates. unbind nulls the three fields and
 * may be called only once.
 */
package com.lannevo.gamecommunity.ui.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", EmptyView.class);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.statusLayout = null;
  }
}
