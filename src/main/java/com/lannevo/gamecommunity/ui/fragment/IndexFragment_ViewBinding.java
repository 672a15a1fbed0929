/*
 * Binds IndexFragment's annotated views from the inflated root and wires the activities image
 * click to IndexFragment.onClick through a debouncing listener. The constructor runs after the
 * base binding and fails if any required view id is missing. unbind clears every field and the
 * listener, then delegates to the base unbind.
 */
package com.lannevo.gamecommunity.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment_ViewBinding;
import com.lannevo.gamecommunity.ui.share.view.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndexFragment_ViewBinding extends BaseIndexFragment_ViewBinding {
  private IndexFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View activitiesView;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws with the given description if the id is absent or, for typed
    // lookups, has the wrong type.
    target.coverView = Utils.findRequiredView(source, R.id.coverView, "field 'coverView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BannerViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivActivities, "field 'ivActivities' and method 'onClick'");
    target.ivActivities = Utils.castView(view, R.id.ivActivities, "field 'ivActivities'", ImageView.class);
    activitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.mViewPager = null;
    target.ivActivities = null;
    target.magicIndicator = null;

    activitiesView.setOnClickListener(null);
    activitiesView = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
