/*
 * Assigns LibraryGameFragment's three bound views by id after the base class binding has run, and
 * clears them on unbind before delegating to the base unbind.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment_ViewBinding;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LibraryGameFragment_ViewBinding extends BaseIndexFragment_ViewBinding {
  private LibraryGameFragment target;

  /**
   * findRequiredViewAsType throws if the layout lacks the id or the view has a different type, so
   * the fragment's layout must contain all three.
   */
  public LibraryGameFragment_ViewBinding(LibraryGameFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", EmptyView.class);
  }

  @Override
  public void unbind() {
    LibraryGameFragment target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.statusLayout = null;

    // The fragment's own fields are cleared first, then the base class bindings.
    super.unbind();
  }
}
