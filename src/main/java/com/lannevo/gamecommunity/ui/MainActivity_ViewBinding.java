/*
 * Looks up the ViewPager and SampleTabLayout in the given view by id and assigns them to
 * MainActivity's fields. Utils.findRequiredViewAsType fails if either view is missing or has
 * another type. unbind sets both fields back to null.
 */
package com.lannevo.gamecommunity.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.SampleTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vpMain, "field 'vpMain'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SampleTabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.tabLayout = null;
  }
}
