/*
 * Binds SpecialInformationFragment's four layout fields from the source view; the header views
 * that the fragment inflates itself are not bound here. unbind clears the target reference first,
 * so a second call throws, and then nulls the four fields.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialInformationFragment_ViewBinding implements Unbinder {
  private SpecialInformationFragment target;

  public SpecialInformationFragment_ViewBinding(SpecialInformationFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from source, naming the field in the
    // message.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
  }

  @Override
  public void unbind() {
    SpecialInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.statusLayout = null;
  }
}
