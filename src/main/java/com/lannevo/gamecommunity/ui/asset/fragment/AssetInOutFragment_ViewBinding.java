/*
 * Binds AssetInOutFragment's refresh layout and list fields to views found by id in the inflated
 * root, failing if either view is missing or has the wrong type. unbind nulls both fields so a
 * destroyed view is not retained.
 */
package com.lannevo.gamecommunity.ui.asset.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssetInOutFragment_ViewBinding implements Unbinder {
  private AssetInOutFragment target;

  public AssetInOutFragment_ViewBinding(AssetInOutFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AssetInOutFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
