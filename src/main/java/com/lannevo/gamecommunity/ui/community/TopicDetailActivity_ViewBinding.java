/*
 * Butter Knife binding for TopicDetailActivity that implements Unbinder directly, with no base
 * binding. The constructor stores nine views in the activity's fields. It sends clicks from five
 * views (etLink, ivLike, flEnd, tvShare and actionbarLayout) to onViewClick, each through a
 * DebouncingOnClickListener. Those five views are also kept here, so that unbind can detach their
 * listeners after clearing the activity's fields. unbind may run once; a second call throws.
 */
package com.lannevo.gamecommunity.ui.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  private View etLinkView;

  private View ivLikeView;

  private View flEndView;

  private View tvShareView;

  private View actionbarLayoutView;

  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // space, actionBar and statusLayout are bound as plain View, with no cast to a narrower type.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    // etLink is both a field and a click target, stored as a plain View; the same object is kept
    // in etLinkView for unbind.
    view = Utils.findRequiredView(source, R.id.etLink, "field 'etLink' and method 'onViewClick'");
    target.etLink = view;
    etLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    // castView checks that the view really is an ImageView and raises an error naming the field if
    // it is not.
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onViewClick'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.lottie = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottie'", LottieAnimationView.class);
    target.actionBar = Utils.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.statusLayout = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
    // flEnd, tvShare and actionbarLayout only take clicks and get no field on the activity, so
    // only this binding holds them.
    view = Utils.findRequiredView(source, R.id.flEnd, "method 'onViewClick'");
    flEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onViewClick'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbarLayout, "method 'onViewClick'");
    actionbarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.etLink = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvLike = null;
    target.ivLike = null;
    target.lottie = null;
    target.actionBar = null;
    target.statusLayout = null;

    // Removing the listeners stops the views from calling back into an activity that has been
    // unbound.
    etLinkView.setOnClickListener(null);
    etLinkView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    flEndView.setOnClickListener(null);
    flEndView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    actionbarLayoutView.setOnClickListener(null);
    actionbarLayoutView = null;
  }
}
