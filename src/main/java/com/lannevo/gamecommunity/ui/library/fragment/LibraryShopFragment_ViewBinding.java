/*
 * Looks up the three views LibraryShopFragment declares with @BindView and assigns them to its
 * fields. The constructor does the lookups, and unbind clears them. Each binding object can be
 * unbound once; a second call throws.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LibraryShopFragment_ViewBinding implements Unbinder {
  private LibraryShopFragment target;

  public LibraryShopFragment_ViewBinding(LibraryShopFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view is of another type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", EmptyView.class);
  }

  @Override
  public void unbind() {
    LibraryShopFragment target = this.target;
    // Clearing target first makes any later unbind call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.statusLayout = null;
  }
}
