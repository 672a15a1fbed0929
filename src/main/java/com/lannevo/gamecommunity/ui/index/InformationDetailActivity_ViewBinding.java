/*
 * Binds the views of an InformationDetailActivity layout to the activity's fields and routes
 * clicks on five views to the activity's single onViewClick handler. The constructor looks up each
 * view by id in the given source view. It keeps its own references to the clickable views so that
 * unbind can later detach their listeners. unbind clears the activity fields and the listeners;
 * because it nulls the target first, a second call throws.
 */
package com.lannevo.gamecommunity.ui.index;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class InformationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private InformationDetailActivity target;

  /**
   * The five clickable views are held here as well as on the target because etLink and flEnd have
   * no target field, and unbind needs every one of them to remove its listener.
   */
  private View viewRlComment;

  private View viewIvLike;

  private View viewTvShare;

  private View viewEtLink;

  private View viewFlEnd;

  public InformationDetailActivity_ViewBinding(final InformationDetailActivity target, View source
  ) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source; the description string names the
    // field and method in that error message.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.tvReplyComment = Utils.findRequiredViewAsType(source, R.id.tvReplyComment, "field 'tvReplyComment'", TextView.class);
    // The same view object becomes both the target's field and the local reference that unbind
    // later uses.
    view = Utils.findRequiredView(source, R.id.rlComment, "field 'rlComment' and method 'onViewClick'");
    target.rlComment = view;
    viewRlComment = view;
    // Each of the five listeners forwards the clicked view to the same onViewClick, so that method
    // has to branch on the view's id to tell the clicks apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onViewClick'");
    target.tvShare = view;
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onViewClick'");
    // The view was first fetched untyped so the click listener could be attached; castView then
    // checks that it is an ImageView before storing it.
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.lottie = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottie'", LottieAnimationView.class);
    target.actionBar = Utils.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.statusLayout = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
    // etLink and flEnd are bound only for their clicks; the activity gets no field for either of
    // them.
    view = Utils.findRequiredView(source, R.id.etLink, "method 'onViewClick'");
    viewEtLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flEnd, "method 'onViewClick'");
    viewFlEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationDetailActivity target = this.target;
    // Guards against a second unbind, after which the view references below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view hierarchy.
    target.space = null;
    target.appBarLayout = null;
    target.swipeRefreshLayout = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvLike = null;
    target.tvReplyComment = null;
    target.rlComment = null;
    target.tvShare = null;
    target.ivLike = null;
    target.ivMore = null;
    target.lottie = null;
    target.actionBar = null;
    target.statusLayout = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, each of which
    // captures the activity.
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewEtLink.setOnClickListener(null);
    viewEtLink = null;
    viewFlEnd.setOnClickListener(null);
    viewFlEnd = null;
  }
}
