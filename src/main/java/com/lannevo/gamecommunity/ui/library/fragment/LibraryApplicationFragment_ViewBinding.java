/*
 * Finds the indicator, the pager and the status layout in the inflated root by id and assigns them
 * to the fragment; unbind sets them back to null. Unbind works once: it clears target first, so a
 * second call throws IllegalStateException.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LibraryApplicationFragment_ViewBinding implements Unbinder {
  private LibraryApplicationFragment target;

  public LibraryApplicationFragment_ViewBinding(LibraryApplicationFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // message names the field.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.statusLayout = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
  }

  @Override
  public void unbind() {
    LibraryApplicationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.statusLayout = null;
  }
}
