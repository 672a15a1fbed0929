/*
 * Connects the fragment's two annotated fields to views found under source when it is built, and
 * sets them back to null in unbind.
 */
package com.lannevo.gamecommunity.ui.community.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityClassifyFragment_ViewBinding implements Unbinder {
  private CommunityClassifyFragment target;

  public CommunityClassifyFragment_ViewBinding(CommunityClassifyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
