/*
 * Shows an article with its content rows and paged comments in one RecyclerView, and handles
 * liking, sharing, reporting and replying. Each load goes through topicPresenter.loadComments and
 * comes back to onDetailLoaded. That method rebuilds the list, appends a page, or merges fresh
 * comments after a top-level reply, depending on the loader's state and the reloadingComments
 * flag. Replies go out through replyPresenter and return in onReplyPosted, and likes go through
 * likePresenter and return in playLikeAnimation. Every handler reads the last response held in
 * detail, together with page, topicId and the inherited contentType and itemPosition, which steer
 * content rows and jumps to a floor.
 */
package com.lannevo.gamecommunity.ui.index;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.bean.RichItem;
import com.lannevo.gamecommunity.entity.article.ArticleDetail;
import com.lannevo.gamecommunity.entity.article.ArticleDetailResponse;
import com.lannevo.gamecommunity.entity.media.Comment;
import com.lannevo.gamecommunity.entity.article.ArticleDetail.ImageItem;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseInformationHeadActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.MoreReplyActivity;
import com.lannevo.gamecommunity.ui.community.VoteActivity;
import com.lannevo.gamecommunity.ui.community.a.TopicDetailView;
import com.lannevo.gamecommunity.ui.community.a.TopicReplyView;
import com.lannevo.gamecommunity.ui.community.adapter.TopicDetailAdapter;
import com.lannevo.gamecommunity.ui.community.adapter.TopicMoreCommentAdapter;
import com.lannevo.gamecommunity.ui.community.dialog.ReplyDialogFragment;
import com.lannevo.gamecommunity.ui.community.presenters.ReplyPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.TopicDetailPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.ReplyPresenterImpl;
import com.lannevo.gamecommunity.ui.community.presenters.impl.TopicDetailPresenterImpl;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogOtherBadge;
import com.lannevo.gamecommunity.ui.share.dialog.DialogReport;
import com.lannevo.gamecommunity.ui.share.dialog.DialogShare;
import com.lannevo.gamecommunity.ui.share.glide.GlideHelper;
import com.lannevo.gamecommunity.ui.share.presenter.LikeView;
import com.lannevo.gamecommunity.ui.share.presenter.LikeViewPresenter;
import com.lannevo.gamecommunity.ui.share.presenter.impl.LikeViewPresenterImpl;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.anim.AnimHelper;
import com.lannevo.gamecommunity.utils.c.NetworkMonitor;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class InformationDetailActivity extends BaseInformationHeadActivity implements
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener, TopicDetailView, TopicReplyView,
    TopicDetailAdapter.OnReplyListener, TopicDetailAdapter.OnLikeListener, LikeView, OnRefreshLoadMoreListener {

  @BindView(R.id.statusLayout) View statusLayout;
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
  @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.lottie) LottieAnimationView lottie;
  @BindView(R.id.ivLike) ImageView ivLike;
  @BindView(R.id.space) View space;
  @BindView(R.id.tvLike) TextView tvLike;
  @BindView(R.id.tvReplyComment) TextView tvReplyComment;
  @BindView(R.id.rlComment) View rlComment;
  @BindView(R.id.tvShare) View tvShare;
  @BindView(R.id.action_bar) View actionBar;
  @BindView(R.id.ivMore) ImageView ivMore;
  /**
   * Comment page to request: reset to 1 by both refresh gestures and the empty-state retry, and
   * raised by one on each load-more; pageSize is sent with every request.
   */
  private int page = 1, pageSize = 30;
  /**
   * Last loaded response; stays null until the first successful load, so handlers that need the
   * article check it first.
   */
  private ArticleDetailResponse detail;
  private String topicId;
  /**
   * Set just before a reload triggered by a new top-level reply, so that onDetailLoaded merges
   * comments instead of rebuilding the page, then cleared there.
   */
  private boolean reloadingComments;
  private TopicDetailAdapter adapter;
  private TopicDetailPresenter topicPresenter;
  private ReplyPresenter replyPresenter;
  private LikeViewPresenter likePresenter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_information_detail;
  }

  @Override
  protected boolean isStatusBarSkipped() {
    return true;
  }

  @Override public void initData() {
    // View elevation exists only from API 21, so older devices skip flattening the action bar.
    if (Build.VERSION.SDK_INT >= 21) {
      actionBar.setElevation(0);
    }
    rlComment.setVisibility(View.VISIBLE);
    tvShare.setVisibility(View.GONE);
    ivMore.setImageResource(R.drawable.ic_share_gray);
    ivMore.setColorFilter(Color.BLACK);
    initTitleBarRight();
    StatusBarHelper.setTranslucent(this);
    StatusBarHelper.setColor(this, 0);
    smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    // Any change in network type hands topicId back as the result under "common_intent_data" and
    // closes the screen.
    NetworkMonitor.register(this, new NetworkMonitor.Callback() {
      @Override public void onChanged(String newType) {
        setResult(RESULT_OK,
            getIntent().putExtra("common_intent_data", topicId));
        finish();
      }
    });
    swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.blue));
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so a
        // downward drag inside a collapsed bar scrolls instead of refreshing.
        swipeRefreshLayout.setEnabled(verticalOffset == 0);
      }
    });
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        page = 1;
        onPageReady();
      }
    });
    ViewUtils.setViewHeight(space, 0);
    lottie.setSpeed(0.5f);
    LottieComposition.Factory.fromAssetFileName(this, "lottie/like.json", new OnCompositionLoadedListener() {
      @Override public void onCompositionLoaded(LottieComposition composition) {
        lottie.setComposition(composition);
      }
    });
    // The retry action on the empty state restarts from page 1 and switches the status layout to
    // state 1 before loading.
    ViewUtils.showEmptyDefault(statusLayout, new View.OnClickListener() {
      @Override public void onClick(View v) {
        page = 1;
        ViewUtils.showState(statusLayout, 1);
        onPageReady();
      }
    });
    statusLayout.setTag(this);
    // The topic id and the two scroll extras must be read before onPageReady, because the request
    // uses topicId and itemPosition; contentType defaults to 1 and itemPosition to -1, meaning no
    // floor target.
    topicId = getIntent().getStringExtra("common_intent_data");
    contentType = getIntent().getIntExtra("scroll_to_comment", 1);
    itemPosition = getIntent().getIntExtra("scroll_to_floor", -1);
    topicPresenter = new TopicDetailPresenterImpl(this, this);
    likePresenter = new LikeViewPresenterImpl(this, this);
    replyPresenter = new ReplyPresenterImpl(this, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // The adapter is created with no data; rows arrive through setComments or addData once a load
    // returns.
    adapter = new TopicDetailAdapter(recyclerView, null);
    adapter.setOnItemChildClickListener(this);
    adapter.setOnLikeListener(this);
    adapter.setOnReplyListener(this);
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);

    // The first load runs only after the presenters and adapter exist, since its callbacks use
    // both.
    onPageReady();
  }

  @Override protected String getTitleText() {
    return getString(R.string.detail);
  }

  @Override public void showPendingDialogs() {
    // Only dismisses the loading dialog; no other pending dialog is handled here.
    dismissLoadingDialog();
  }

  /**
   * Opens the reply box for a top-level comment or, with a null comment, for the article itself.
   * Users with no id are sent to login instead.
   */
  private void showReplyDialog(final Comment comment) {
    if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
      ActivityNavigator.startActivity(this, LoginActivity.class);
      return;
    }
    EventTracker.trackEvent(this, getString(R.string.event_find_special_column_article_comment));
    ReplyDialogFragment fragment;
    if (comment == null) {
      fragment = new ReplyDialogFragment();
    } else {
      // The dialog is labelled with the comment's nickname, or, when that is empty, with a name
      // derived from its uid.
      fragment = ReplyDialogFragment.newInstance(
          TextUtils.isEmpty(comment.getNickname()) ? StringUtils.toDisplayName(comment.getUid())
              : comment.getNickname());
    }
    fragment.setOnReplyListener(new ReplyDialogFragment.OnReplySendListener() {
      @Override public void onReply(String content) {
        showDefaultLoading();
        EventTracker.trackEvent(InformationDetailActivity.this,
            getString(R.string.event_find_special_column_article_comment_send));
        // With no target comment the reply goes to the article: empty user id, floor 0 and comment
        // id 0. Otherwise it carries the comment's author, floor and id.
        replyPresenter.sendReply(topicId,
            comment == null ? "" : comment.getUserId(), content,
            comment == null ? 0 : comment.getFloor(),
            comment == null ? 0 : comment.getId());
      }
    });
    fragment.show(getSupportFragmentManager(), ReplyDialogFragment.class.getSimpleName());
  }

  /**
   * Same flow as showReplyDialog, but aimed at a nested reply. It records no tracking event, and
   * the nested reply's commentId is sent as the parent id.
   */
  private void showSubReplyDialog(final ChildComment reply) {
    if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
      ActivityNavigator.startActivity(this, LoginActivity.class);
      return;
    }
    ReplyDialogFragment fragment;
    if (reply == null) {
      fragment = new ReplyDialogFragment();
    } else {
      fragment = ReplyDialogFragment.newInstance(
          TextUtils.isEmpty(reply.getNickname()) ? StringUtils.toDisplayName(reply.getUid())
              : reply.getNickname());
    }
    fragment.setOnReplyListener(new ReplyDialogFragment.OnReplySendListener() {
      @Override public void onReply(String content) {
        showDefaultLoading();
        replyPresenter.sendReply(topicId,
            reply == null ? "" : reply.getUserId(), content,
            reply == null ? 0 : reply.getFloor(),
            reply == null ? 0 : reply.getCommentId());
      }
    });
    fragment.show(getSupportFragmentManager(), ReplyDialogFragment.class.getSimpleName());
  }

  /**
   * Builds the first page of the list: with no comments it adds one type -1 placeholder row and
   * turns off load-more. Either way, both reply-count labels are set from the article and the
   * adapter's data is replaced.
   */
  private void setComments(List<RichItem> source, List<Comment> comments) {
    if (comments == null || comments.size() == 0) {
      // placeholder row shown when there are no comments
      RichItem item = new RichItem();
      item.setType(-1);
      source.add(item);
      smartRefreshLayout.setEnableLoadMore(false);
    } else {
      smartRefreshLayout.setEnableLoadMore(true);
      source = buildCommentItems(source, comments);
    }
    adapter.setReplyCount(detail.getDetail().getReplyCountText());
    tvReplyComment.setText(detail.getDetail().getReplyCountText());
    adapter.setNewData(source);
  }

  /**
   * Appends one type-0 row per comment to source, in order, and returns the same list, so callers
   * may use either reference.
   */
  private List<RichItem> buildCommentItems(List<RichItem> source,
      List<Comment> comments) {
    for (int i = 0; i < comments.size(); i++) {
      RichItem item = new RichItem();
      item.setType(0);
      item.setComment(comments.get(i));
      item.setLabel(getString(R.string.comment));
      source.add(item);
    }
    return source;
  }

  /**
   * Handles the result of MoreReplyActivity, started by openMoreReply, which returns the floor and
   * a reply count under "common_intent_data".
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      int floor = data.getIntExtra("floor", 0);
      int replyCount = data.getIntExtra("common_intent_data", 0);
      // A floor of 0 or a count of zero or less means nothing changed, so the list is left alone.
      if (floor == 0 || replyCount <= 0) {
        return;
      }
      if (detail != null) {
        // The article total grows by the returned count, e.g. "12" plus 3 becomes "15". The row's
        // own reply count below is replaced by that count, not added to it.
        Integer count = Integer.valueOf(detail.getDetail().getReplyCountText());
        detail.getDetail().setReplyCount(String.valueOf(count + replyCount));
      }
      // The comment row is found by floor with a probe item from RichItem.forFloor, so the match
      // depends on RichItem's equality.
      int position = adapter.getData().indexOf(RichItem.forFloor(floor));
      if (position != -1) {
        int index = adapter.getData().indexOf(RichItem.forFloor(floor));
        RichItem item = adapter.getItem(index);
        if (item != null && item.getComment() != null) {
          Comment comment = item.getComment();
          comment.setReplyCount(replyCount);
          adapter.setReplyCount(detail.getDetail().getReplyCountText());
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clears Glide work tied to this activity once it is destroyed.
    GlideHelper.with(this).clear();
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    switch (view.getId()) {
      // Vote taps need a logged-in user and a loaded article, then open VoteActivity with the
      // article's vote id.
      case R.id.voteLayout:
      case R.id.tvVote:
        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
          ActivityNavigator.startActivity(this, LoginActivity.class);
          return;
        }
        if (detail != null) {
          EventTracker.trackEvent(this, getString(R.string.event_community_comment_vote));
          ActivityNavigator.startActivityWithString(this, VoteActivity.class, detail.getDetail().getVote().getId());
        }
        break;
      case R.id.ivImage:
        // The tapped image's on-screen rectangle is stored on its ImageItem before the preview
        // opens. The row's imageIndex picks both that item and the preview's starting page within
        // the article images.
        Rect bound = new Rect();
        if (view instanceof ImageView) {
          ((ImageView) view).getGlobalVisibleRect(bound);
        }
        RichItem item = this.adapter.getData().get(position);
        ImageItem imageBean = detail.getDetail().getImages().get(item.getImageIndex());
        imageBean.setBounds(bound);
        com.previewlibrary.GPreviewBuilder.from(this).setData(detail.getDetail().getImages())
            .setCurrentIndex(item.getImageIndex())
            .setSingleFling(true)
            .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Dot)
            .start();
        break;
      case R.id.tvMore:
        item = this.adapter.getItem(position);
        // Only comment rows (type 0) have a report menu. The author of the comment gets the owner
        // dialog with a delete callback, everyone else gets a plain report dialog.
        if (item != null && item.getType() == 0) {
          DialogReport report;
          final Comment bean = item.getComment();
          if (AppSettings.getInstance().getUserId().equals(bean.getUserId())) {
            report =
                DialogReport.newOwnerInstance(topicId, bean.getId(), bean.getUserId(), true);
            report.setOnReportListener(new DialogReport.OnReportListener() {
              // The reported value is used as a comment id: a probe row with only that id is
              // matched by RichItem equality to find the row to drop.
              @Override public void onReport(int position) {
                RichItem item = new RichItem();
                Comment comment = new Comment();
                comment.setId(position);
                item.setComment(comment);
                int index = InformationDetailActivity.this.adapter.getData().indexOf(item);
                if (index != -1) {
                  // The row just after the comment start index that is also the last row is the
                  // only comment.
                  if (index - 1 == InformationDetailActivity.this.adapter.getCommentStartIndex()
                      && InformationDetailActivity.this.adapter.getData().size() - 1 == index) {
                    // the only comment was removed: turn its row into the empty placeholder
                    RichItem current = InformationDetailActivity.this.adapter.getItem(index);
                    if (current != null) {
                      current.setType(-1);
                      current.setComment(null);
                    }
                    InformationDetailActivity.this.adapter.notifyDataSetChanged();
                    InformationDetailActivity.this.recyclerView.scrollToPosition(InformationDetailActivity.this.adapter.getItemCount() - 1);
                  } else {
                    // With other comments left, the row is simply removed.
                    InformationDetailActivity.this.adapter.remove(index);
                  }
                }
              }
            });
          } else {
            report = DialogReport.newInstance(topicId, bean.getId(), "");
          }
          report.show(getSupportFragmentManager(), DialogReport.class.getSimpleName());
        }
        break;
      case R.id.tvLink:
        // Link rows open their own visible text in the web view.
        if (view instanceof TextView) {
          ActivityNavigator.startActivityWithString(this, WebViewActivity.class,
              ((TextView) view).getText().toString());
        }
        break;
    }
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    RichItem item = this.adapter.getItem(position);
    // Tapping a comment row opens a reply to that comment; other row types ignore taps.
    if (item != null && item.getType() == 0) {
      showReplyDialog(item.getComment());
    }
  }

  @Override public void onCommentOrBadgeClick(BaseQuickAdapter adapter, View view, int position) {
    // The adapter's type decides the action: a nested reply list opens a sub-reply, a badge list
    // shows that badge's dialog.
    if (adapter instanceof TopicMoreCommentAdapter) {
      final ChildComment element = ((TopicMoreCommentAdapter) adapter).getItem(position);
      if (element != null) {
        showSubReplyDialog(element);
      }
    } else if (adapter instanceof BadgeAdapter) {
      MedalInfo badge = ((BadgeAdapter) adapter).getItem(position);
      DialogOtherBadge.newInstance(badge).show(getSupportFragmentManager(), DialogOtherBadge.class.getSimpleName());
    }
  }

  @Override public void onReplyPosted(ChildComment reply) {
    dismissLoadingDialog();
    // A level-0 reply is a new top-level comment, so comments are reloaded with page -1 and merged
    // by the reloadingComments path in onDetailLoaded.
    if (reply.getLevel() == 0) {
      page = 1;
      reloadingComments = true;
      topicPresenter.loadComments(topicId, -1, pageSize);
    } else {
      // A nested reply is added to its parent comment in place. The parent row is found by floor,
      // as in onActivityResult.
      int index = adapter.getData().indexOf(RichItem.forFloor(reply.getFloor()));
      try {
        // The bottom label shows the article total plus one, e.g. "12" becomes 13. A non-numeric
        // count is caught and printed, and the label is left as it was.
        int count = Integer.valueOf(detail.getDetail().getReplyCountText()) + 1;
        tvReplyComment.setText(String.valueOf(count));
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (index != -1) {
        RichItem item = adapter.getItem(index);
        if (item != null && item.getComment() != null) {
          List<ChildComment> replyList;
          Comment comment = item.getComment();
          if (comment != null) {
            replyList = comment.getReplies();
            // A comment with no reply list yet gets a new one, so the first nested reply can be
            // stored.
            if (replyList == null) {
              replyList = new ArrayList<>();
            }
            replyList.add(reply);
            comment.setReplies(replyList);
            comment.setReplyCount(comment.getReplyCount() + 1);

            // The stored article total is raised by one as well, so later reads of
            // getReplyCountText match the label.
            try {
              if (detail != null) {
                Integer count = Integer.valueOf(detail.getDetail().getReplyCountText());
                detail.getDetail().setReplyCount(String.valueOf(count + 1));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

            adapter.notifyDataSetChanged();
          }
        }
      }
    }
  }

  /**
   * Receives every comment load. It marks the status layout as loaded (state 3) and stores the
   * response before the three branches below read it.
   */
  @Override public void onDetailLoaded(ArticleDetailResponse bean) {
    swipeRefreshLayout.setRefreshing(false);
    List<RichItem> richItems = new ArrayList<>();
    ViewUtils.showState(statusLayout, 3);
    detail = bean;
    // The loader's returned state decides the branch: 1 rebuilds the header and list, any other
    // value appends this page's comments.
    int state = ViewUtils.finishLoading(smartRefreshLayout, page, bean.getComments());
    if (!reloadingComments) {
      if (state == 1) {
        // A like state of 0 allows liking; any other state shows the filled heart and disables the
        // button.
        if (bean.getDetail().getLikeState() == 0) {
          ivLike.setEnabled(true);
          ivLike.setImageResource(R.drawable.ic_heart_normal);
        } else {
          ivLike.setEnabled(false);
          ivLike.setImageResource(R.drawable.ic_heart_like);
        }
        tvLike.setText(StringUtils.formatCount(bean.getDetail().getLikeCount()));
        ArticleDetail source = bean.getDetail();
        timeView.setText(source.getPublishTime());
        contentTitleView.setText(source.getTitle());
        writeView.setText(source.getAuthor());
        writeThemeView.setText(source.getTheme());
        GlideUtils.loadUrl(titleImage, source.getCoverUrl());
        // Article content rows are added only when no floor is targeted and contentType is not 3,
        // so a jump to a floor shows comments alone.
        if (itemPosition == -1 && contentType != 3) {
          addContentItems(richItems, source);
        }
        setComments(richItems, bean.getComments());

        // contentType 2 highlights the selected row after the header has laid out. Type 3 waits
        // for the list's first layout to scroll to itemPosition's row. Both then return
        // contentType to 1.
        switch (contentType) {
          case 2:
            itemPosition = -1;
            headView.post(new Runnable() {
              @Override public void run() {
                adapter.highlightSelected();
                contentType = 1;
              }
            });
            break;
          case 3:
            // scroll to the requested floor once the list has been laid out
            recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                  @Override public void onGlobalLayout() {
                    // The listener removes itself on its first call, so later layouts do not
                    // scroll again.
                    recyclerView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                    RichItem item = RichItem.forPosition(itemPosition);
                    final int position = adapter.getData().indexOf(item);
                    if (recyclerView != null && position != -1) {
                      // Adapter positions are offset by the header count, e.g. data index 4 with
                      // one header scrolls to 5.
                      recyclerView.scrollToPosition(adapter.getHeaderLayoutCount() + position);
                      recyclerView.post(new Runnable() {
                        @Override public void run() {
                          if (recyclerView != null) {
                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount());
                            if (viewHolder != null) {
                              AnimHelper.flashBackground(viewHolder.itemView);
                            }
                          }
                          // itemPosition is reset to -1 only after the flash is posted, so later
                          // page requests send page numbers again instead of -1.
                          itemPosition = -1;
                        }
                      });
                    }
                    contentType = 1;
                  }
                });
            break;
        }
      } else {
        List<RichItem> comments = buildCommentItems(richItems, bean.getComments());
        adapter.setReplyCount(detail.getDetail().getReplyCountText());
        adapter.addData(comments);
      }
    } else {
      // Merge path after a top-level reply: rows already in the adapter are dropped by equality,
      // so only new comments are appended.
      reloadingComments = false;
      adapter.setReplyCount(detail.getDetail().getReplyCountText());
      tvReplyComment.setText(detail.getDetail().getReplyCountText());
      List<RichItem> items = buildCommentItems(richItems, bean.getComments());
      List<RichItem> additions = new ArrayList<>(items);
      additions.removeAll(adapter.getData());
      // A trailing placeholder row is removed first, so the new comment does not appear after the
      // "no comments" row.
      RichItem indicator = adapter.getItem(adapter.getData().size() - 1);
      if (indicator != null && indicator.getType() == -1) {
        adapter.remove(adapter.getData().size() - 1);
      }
      adapter.addData(additions);
      // The bar collapses and the list scrolls to its last row, bringing the appended comment into
      // view.
      appBarLayout.setExpanded(false);
      recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
  }

  @Override public void onLoadFailed() {
    swipeRefreshLayout.setRefreshing(false);
    ivLike.setEnabled(true);
    // Status state 3 keeps the loaded content when an article was already loaded, while state 2 is
    // used when nothing has been loaded yet. Passing null comments lets the loader end its refresh
    // or load-more.
    ViewUtils.showState(statusLayout, detail != null ? 3 : 2);
    dismissLoadingDialog();
    ViewUtils.finishLoading(smartRefreshLayout, page, null);
  }

  /**
   * Called when a like succeeds: the Lottie view replaces the heart while it plays. When it ends,
   * the heart is shown filled and disabled, and the count shows one more than the loaded like
   * count.
   */
  @Override public void playLikeAnimation(int position, View view) {
    EventTracker.trackEventWithLabel(this, getString(R.string.event_find_special_column_article_like),
        contentTitleView.getText().toString());
    dismissLoadingDialog();
    ivLike.setEnabled(true);
    lottie.setVisibility(View.VISIBLE);
    ivLike.setVisibility(View.INVISIBLE);
    lottie.addAnimatorListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
      }

      @Override public void onAnimationEnd(Animator animation) {
        lottie.setVisibility(View.GONE);
        ivLike.setVisibility(View.VISIBLE);
        ivLike.setImageResource(R.drawable.ic_heart_like);
        ivLike.setEnabled(false);

        if (detail != null) {
          tvLike.setText(StringUtils.formatCount(detail.getDetail().getLikeCount() + 1));
        }
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    lottie.playAnimation();
  }

  @Override public void onPageReady() {
    // With a floor target (itemPosition not -1) page -1 is sent in place of the page number.
    topicPresenter
        .loadComments(topicId, itemPosition == -1 ? page : -1, pageSize);
  }

  @OnClick({
                R.id.etLink, R.id.flEnd, R.id.ivLike, R.id.tvShare,
                R.id.rlComment
        }) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.rlComment:
        // An app bar at y 0 is taken as expanded: the list stops and the bar collapses toward the
        // comments. Otherwise the bar expands and the list returns to its top.
        if (appBarLayout.getY() == 0) {
          recyclerView.stopScroll();
          appBarLayout.setExpanded(false);
          adapter.collapse();
          contentType = 1;
        } else {
          appBarLayout.setExpanded(true);
          recyclerView.scrollToPosition(0);
        }
        break;
      case R.id.etLink:
        showReplyDialog(null);
        break;
      case R.id.ivLike:
        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
          ActivityNavigator.startActivity(this, LoginActivity.class);
          return;
        }
        if (detail != null) {
          // An article already liked (state 1) is not sent again. The button stays disabled until
          // playLikeAnimation or onLoadFailed turns it back on.
          if (detail.getDetail().getLikeState() == 1) {
            return;
          }
          ivLike.setEnabled(false);
          likePresenter.like(detail.getDetail().getId(), 0, null);
        }
        break;
      case R.id.tvShare:
        if (detail != null) {
          EventTracker.trackEventWithLabel(this,
              getString(R.string.event_find_special_column_article_share),
              contentTitleView.getText().toString());
          final ArticleDetail article = detail.getDetail();
          // The share image is the first article image, or empty when there are none.
          String imageUrl = "";
          if (article.getImages() != null && article.getImages().size() > 0) {
            imageUrl = article.getImages().get(0).getUrl();
          }
          DialogShare share = DialogShare.newInstance(article.getId(), "",
              article.getTitle(), imageUrl, "");
          share.setOnShareListener(new DialogShare.OnShareListener() {
            // Only a successful share raises the local share count and redraws the list.
            @Override public void onShare(boolean success) {
              if (success) {
                article.setShareCount(article.getShareCount() + 1);
                InformationDetailActivity.this.adapter.notifyDataSetChanged();
              }
            }
          });
          share.show(getSupportFragmentManager(), DialogShare.class.getSimpleName());
        }
        break;
      case R.id.flEnd:
        if (detail != null) {
          // Shares by topicId with only the title, no image.
          DialogShare.newInstance(topicId, "",
              detail.getDetail().getTitle(), "", "")
              .show(getSupportFragmentManager(), DialogReport.class.getSimpleName());
        }
        break;
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    String newTopicId = getIntent().getStringExtra("common_intent_data");
    contentType = getIntent().getIntExtra("scroll_to_comment", 1);
    itemPosition = getIntent().getIntExtra("scroll_to_floor", -1);
    // contentType and itemPosition always take the new extras, but a reload from page 1 happens
    // only when the topic id changes.
    if (!topicId.equals(newTopicId)) {
      topicId = newTopicId;
      page = 1;
      onPageReady();
    }
  }

  /**
   * Loads the next page; onDetailLoaded appends it when the loader's state is not 1.
   */
  @Override public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    page++;
    onPageReady();
  }

  @Override public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    page = 1;
    onPageReady();
  }

  @Override public void openMoreReply(int position) {
    RichItem item = adapter.getItem(position);
    // Only comment rows open the full reply list. Request code 1 brings the result back through
    // onActivityResult.
    if (item != null && item.getType() == 0) {
      Intent intent = new Intent(this, MoreReplyActivity.class);
      intent.putExtra("commentId", item.getComment().getId());
      intent.putExtra("topicId", topicId);
      intent.putExtra("floor", item.getComment().getFloor());
      intent.putExtra("isArticle", 1);
      startActivityForResult(intent, 1);
      enterFromBottom();
    }
  }
}
