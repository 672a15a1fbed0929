/*
 * Wires CommunityAllFragment to its layout. It finds each view field by id in the source view and
 * routes taps on tvTitle and tvListMode to target.onClick through debouncing listeners. Each
 * lookup is a required one, so a missing id fails when the binding is created. unbind reverses
 * this.
 */
package com.lannevo.gamecommunity.ui.community.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment_ViewBinding;
import com.lannevo.gamecommunity.ui.share.view.GradualEffectImageView;
import com.lannevo.gamecommunity.ui.share.view.behavior.AppBarLayoutNoFling;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.DiscreteScrollView;

public class CommunityAllFragment_ViewBinding extends BaseIndexFragment_ViewBinding {
  /**
   * Kept until unbind. A null value marks bindings that are already cleared.
   */
  private CommunityAllFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewTvListMode;

  private View viewTvTitle;

  public CommunityAllFragment_ViewBinding(final CommunityAllFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.statusLayout = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", GradualEffectImageView.class);
    // tvTitle is both a field and a click source, so it is looked up once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    viewTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clHead = Utils.findRequiredView(source, R.id.clHead, "field 'clHead'");
    target.headSpace = Utils.findRequiredView(source, R.id.headSpace, "field 'headSpace'");
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tvPlatform, "field 'tvPlatform'", TextView.class);
    target.clTitleLayout = Utils.findRequiredView(source, R.id.clTitleLayout, "field 'clTitleLayout'");
    target.bannerContainer = Utils.findRequiredView(source, R.id.bannerContainer, "field 'bannerContainer'");
    target.bannerScrollView = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerScrollView'", DiscreteScrollView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayoutNoFling.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tvListMode has no field in the fragment and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tvListMode, "method 'onClick'");
    viewTvListMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityAllFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.statusLayout = null;
    target.container = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.clHead = null;
    target.headSpace = null;
    target.tvType = null;
    target.tvPlatform = null;
    target.clTitleLayout = null;
    target.bannerContainer = null;
    target.bannerScrollView = null;
    target.appBarLayout = null;
    target.recyclerView = null;

    // Listeners are detached after the fields are nulled, and super.unbind runs last, after this
    // class's own bindings are released.
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewTvListMode.setOnClickListener(null);
    viewTvListMode = null;

    super.unbind();
  }
}
