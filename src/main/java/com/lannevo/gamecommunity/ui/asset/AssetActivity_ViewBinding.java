package com.lannevo.gamecommunity.ui.asset;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

/**
 * Binds three views of AssetActivity from source. Each lookup throws if its id is missing or its
 * view has another type.
 */
public class AssetActivity_ViewBinding implements Unbinder {
  private AssetActivity target;

  public AssetActivity_ViewBinding(AssetActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTotalAsset = Utils.findRequiredViewAsType(source, R.id.tvTotalAsset, "field 'tvTotalAsset'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AssetActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTotalAsset = null;
    target.swipeRefreshLayout = null;
  }
}
