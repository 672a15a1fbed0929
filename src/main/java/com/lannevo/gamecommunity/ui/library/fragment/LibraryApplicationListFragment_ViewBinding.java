/*
 * Finds the refresh layout and the recycler view by id in the inflated root and assigns them to
 * the fragment. A missing id or a wrong view type throws in the constructor, with a message naming
 * the field. unbind sets both fields to null and clears its own target, so calling it a second
 * time throws IllegalStateException.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LibraryApplicationListFragment_ViewBinding implements Unbinder {
  private LibraryApplicationListFragment target;

  public LibraryApplicationListFragment_ViewBinding(LibraryApplicationListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LibraryApplicationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
