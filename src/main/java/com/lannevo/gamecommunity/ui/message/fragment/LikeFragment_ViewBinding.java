/*
 * Connects LikeFragment's smartRefreshLayout and recyclerView fields to the views with matching
 * ids under the given root, using ButterKnife's required, type-checked lookup. unbind nulls both
 * fields and drops the target.
 */
package com.lannevo.gamecommunity.ui.message.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LikeFragment_ViewBinding implements Unbinder {
  private LikeFragment target;

  public LikeFragment_ViewBinding(LikeFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LikeFragment target = this.target;
    // Clearing target below makes any second unbind call throw here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
