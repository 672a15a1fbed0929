package com.lannevo.gamecommunity.ui.index;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevo.gamecommunity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the activity's views and routes clicks from five views to onViewClick. unbind reverses
 * this and can run only once.
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  private View rlCommentView;
  private View tvShareView;
  private View ivLikeView;
  private View etLinkView;
  private View flEndView;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.tvReplyComment = Utils.findRequiredViewAsType(source, R.id.tvReplyComment, "field 'tvReplyComment'", TextView.class);
    View view;
    // rlComment, tvShare and ivLike are both fields and click targets. etLink and flEnd are click
    // targets only, so their views are kept here just for unbinding.
    view = Utils.findRequiredView(source, R.id.rlComment, "field 'rlComment' and method 'onViewClick'");
    target.rlComment = view;
    rlCommentView = view;
    // Each click goes through DebouncingOnClickListener before reaching onViewClick, so rapid
    // repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onViewClick'");
    target.tvShare = view;
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onViewClick'");
    // Found as a plain View and then cast, so a wrong view type fails with a message naming the
    // field.
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClick(v);
      }
    });
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", ImageView.class);
    target.lottie = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottie'", LottieAnimationView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.etLink, "method 'onViewClick'");
    etLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flEnd, "method 'onViewClick'");
    flEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLike = null;
    target.tvReplyComment = null;
    target.rlComment = null;
    target.tvShare = null;
    target.ivLike = null;
    target.ivEnd = null;
    target.lottie = null;
    target.mViewPager = null;
    target.magicIndicator = null;

    // Clearing the listeners stops the views from calling into the activity after unbind.
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    etLinkView.setOnClickListener(null);
    etLinkView = null;
    flEndView.setOnClickListener(null);
    flEndView = null;
  }
}
