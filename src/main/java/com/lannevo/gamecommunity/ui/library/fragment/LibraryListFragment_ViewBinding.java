/*
 * Assigns LibraryListFragment's refresh layout and recycler view by id and clears both on unbind;
 * the empty view is created by the fragment, not bound here.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LibraryListFragment_ViewBinding implements Unbinder {
  private LibraryListFragment target;

  /**
   * A missing id or wrong view type in the layout throws here.
   */
  public LibraryListFragment_ViewBinding(LibraryListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LibraryListFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
