/*
 * Connects MarketListFragment's three bound view fields to the views of its layout and clears them
 * again. The constructor looks up each id in the source view and checks its type. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or of the wrong class. unbind works only
 * once.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketListFragment_ViewBinding implements Unbinder {
  private MarketListFragment target;

  public MarketListFragment_ViewBinding(MarketListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", EmptyView.class);
  }

  @Override
  public void unbind() {
    MarketListFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, so it no longer holds the
    // fragment.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.statusLayout = null;
  }
}
