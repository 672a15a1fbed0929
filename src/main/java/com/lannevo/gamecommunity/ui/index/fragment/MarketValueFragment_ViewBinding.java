/*
 * Binds MarketValueFragment's three view fields to its layout and clears them on unbind.
 * statusLayout is looked up with findRequiredView and has no type check, so any view class with
 * that id is accepted. The other two views must match their declared types or ButterKnife throws.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketValueFragment_ViewBinding implements Unbinder {
  private MarketValueFragment target;

  public MarketValueFragment_ViewBinding(MarketValueFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
  }

  @Override
  public void unbind() {
    MarketValueFragment target = this.target;
    // Unbinding twice throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The back-reference is dropped first, so the binding no longer holds the fragment after
    // unbind.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.statusLayout = null;
  }
}
