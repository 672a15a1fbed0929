/*
 * Connects AssetFragment to its layout: it sets the recycler view and refresh layout fields and
 * routes scan button taps through a debouncing listener to onClick. unbind clears all of it.
 */
package com.lannevo.gamecommunity.ui.asset.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssetFragment_ViewBinding extends BaseIndexFragment_ViewBinding {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private AssetFragment target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View scanView;

  public AssetFragment_ViewBinding(final AssetFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Only ivScan is wired here; the fragment wires the header's switch and option views itself.
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // Removing the listener drops the view's reference back to the fragment.
    scanView.setOnClickListener(null);
    scanView = null;

    super.unbind();
  }
}
