/*
 * Calls the base binding's constructor first, then binds this fragment's indicator, pager and
 * activity image by id. The image also gets a debounced click listener that forwards to
 * LibraryFragment.onClick. unbind sets the fields to null and detaches that listener before the
 * base unbind runs. A second call throws IllegalStateException because target has already been
 * cleared.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LibraryFragment_ViewBinding extends BaseIndexFragment_ViewBinding {
  private LibraryFragment target;

  private View activitiesView;

  public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
    super(target, source);
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click binding. castView then checks that it is an
    // ImageView, and the raw view is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ivActivities, "field 'ivActivities' and method 'onClick'");
    target.ivActivities = Utils.castView(view, R.id.ivActivities, "field 'ivActivities'", ImageView.class);
    activitiesView = view;
    // The debouncing listener collapses rapid repeated taps into one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.ivActivities = null;

    // The listener is detached before the reference is dropped, and super.unbind runs last, after
    // this class's own fields are cleared.
    activitiesView.setOnClickListener(null);
    activitiesView = null;
    super.unbind();
  }
}
