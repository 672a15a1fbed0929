/*
 * Shows one community topic with its header, body content and a paged comment list, and handles
 * liking, sharing, reporting and replying. initViews wires up the views, the presenters and the
 * adapter, then calls onFinish, which asks TopicDetailPresenter for comments. The first
 * showPostDetail response only stores topicDetail and requests again, and the next one fills the
 * adapter through setCommentItems. Later pages, posted replies in showGame and results from
 * MoreReplyActivity change the adapter's rows and the topic's comment count in place. The fields
 * page, needAppendComments, isFirstLoad, sourceType and selectedIndex decide what each
 * showPostDetail call does, and onItemClick2 plays the like animation.
 */
package com.lannevo.gamecommunity.ui.community;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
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
import com.lannevo.gamecommunity.model.MultiItem;
import com.lannevo.gamecommunity.model.ShareParams;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.entity.media.Comment;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.base.BaseTopicActivity;
import com.lannevo.gamecommunity.ui.community.view.GameView;
import com.lannevo.gamecommunity.ui.community.view.PostDetailView;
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
import com.lannevo.gamecommunity.ui.share.presenter.ItemClickListener;
import com.lannevo.gamecommunity.ui.share.presenter.ViewActionListener;
import com.lannevo.gamecommunity.ui.share.presenter.impl.LikeViewPresenterImpl;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.anim.AnimHelper;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.adapter.PlaceholderUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 帖子详情活动
 */
public class TopicDetailActivity extends BaseTopicActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, GameView, PostDetailView, TopicDetailAdapter.ReplyClickListener, TopicDetailAdapter.ItemChildClickListener, ItemClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.statusLayout)
    View statusLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.etLink)
    View etLink;
    /**
     * Overlays ivLike while the like animation runs; onItemClick2 swaps the visibility of the two
     * and swaps it back when the animation ends.
     */
    @BindView(R.id.lottie)
    LottieAnimationView lottie;
    /**
     * Given the status bar height in initViews, so content below it is not covered by the
     * transparent status bar.
     */
    @BindView(R.id.space)
    View space;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.action_bar)
    View actionBar;

    private TopicDetailAdapter adapter;
    private TopicDetailPresenter presenter;
    private ReplyPresenter replyPresenter;
    private ViewActionListener likePresenter;
    /**
     * Comment page for the next request. It is reset to 1 on retry or when a new topic arrives,
     * and increased by onLoadMore. onFinish sends it only while selectedIndex is -1 and sends -1
     * in its place otherwise.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Null until the first response arrives. Whether it is null picks the last argument of
     * loadTopicPage (1 or 2), and it guards the click handlers that read the topic.
     */
    private TopicDetail topicDetail;
    /**
     * Lets a page-1 response rebuild the whole list once per opened topic, even when the adapter
     * no longer reports loading; it is cleared after that build and set again by onNewIntent.
     */
    private boolean isFirstLoad = true;
    /**
     * Time in milliseconds of the last action bar tap that did not scroll; the double-tap check
     * measures against it.
     */
    private long lastClickTime = 0L;

    /**
     * 发表评论后是否追加最新评论
     */
    private boolean needAppendComments;
    /**
     * 要展示的帖子詳情的id
     */
    private String topicId;

    /**
     * Tells the base class that this screen styles its own status bar, which initViews makes
     * transparent.
     */
    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    /**
     * Reads the topic id and the scroll targets from the intent, creates the three presenters and
     * the adapter, and starts the first load. onFinish is called last because it uses presenter,
     * topicId and selectedIndex, which are set above it.
     */
    @Override
    public void initViews() {
        // View elevation exists only from Lollipop on, so older releases keep the action bar's
        // default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
        initTopicHead();
        StatusBarHelper.applyDefault(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull to refresh stays off for this screen, and load more stays off until setCommentItems
        // receives a first page that has comments.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        //收到通知后返回帖子id并关闭页面
        RxBus.subscribeString(this, new RxBus.TextListener() {
            @Override
            public void onText(String text) {
                // Any string posted on RxBus for this activity closes the screen and hands the
                // topic id back to the caller, under the same extra key that was used to open it.
                setResult(RESULT_OK, getIntent().putExtra("common_intent_data", topicId));
                finish();
            }
        });

        ViewUtils.setStatusBarHeight(space);
        // The like animation plays at half speed. Its composition loads asynchronously, so lottie
        // shows nothing until this callback has run.
        lottie.setSpeed(0.5f);
        LottieComposition.Factory.fromAssetFileName(this, "lottie/like.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                lottie.setComposition(composition);
            }
        });
        ViewUtils.showEmptyDefault(statusLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the empty state restarts at page 1 and goes through the same request
                // path as the first load.
                page = 1;
                ViewUtils.showState(statusLayout, 1);
                onFinish();
            }
        });
        ViewUtils.showState(statusLayout, 5);
        statusLayout.setTag(this);
        topicId = getIntent().getStringExtra("common_intent_data");
        // The extras default to sourceType 1 and selectedIndex -1, meaning no jump target.
        // showPostDetail and onFinish both check these values.
        sourceType = getIntent().getIntExtra("scroll_to_comment", 1);
        selectedIndex = getIntent().getIntExtra("scroll_to_floor", -1);
        presenter = new TopicDetailPresenterImpl(this, this);
        likePresenter = new LikeViewPresenterImpl(this, this);
        replyPresenter = new ReplyPresenterImpl(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data and with the topic header as a header view, so
        // RecyclerView positions are adapter data indexes plus getHeaderLayoutCount.
        adapter = new TopicDetailAdapter(recyclerView, null);
        adapter.setHeaderLoading(true);
        adapter.addHeaderView(topicHeadView);
        adapter.setOnItemChildClickListener(this);
        adapter.setChildClickListener(this);
        adapter.setReplyClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile only once topicDetail is loaded; taps before that do
                // nothing.
                if (topicDetail != null) {
                    ActivityNavigator.openVipInfo(TopicDetailActivity.this, v, topicDetail.getTopic());
                }
            }
        });
        PlaceholderUtils.applyPlaceholderAnim(getRootContentView(), 0, true);
        // The comment input stays disabled until showPostDetail receives its first data.
        etLink.setEnabled(false);
        onFinish();
    }

    /**
     * The scroll targets are always taken from the new intent, but the topic is reloaded only when
     * the id differs. topicId must already be non-null here. A repeated id therefore updates
     * sourceType and selectedIndex without a new request.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String newId = intent.getStringExtra("common_intent_data");
        sourceType = intent.getIntExtra("scroll_to_comment", 1);
        selectedIndex = intent.getIntExtra("scroll_to_floor", -1);
        if (!topicId.equals(newId)) {
            topicId = newId;
            // Clearing topicDetail and setting isFirstLoad makes the next two responses repeat the
            // first-open sequence of storing the topic and then rebuilding the list.
            topicDetail = null;
            page = 1;
            isFirstLoad = true;
            onFinish();
        }
    }

    /**
     * Requests comments for the current state. When selectedIndex is -1 it sends the page number,
     * otherwise -1. The last argument is 1 while no topic is stored and 2 after that. With no
     * floor target, the first call sends (id, 1, 10, 1) and the follow-up call from showPostDetail
     * sends (id, 1, 10, 2).
     */
    @Override
    public void onFinish() {
        TopicDetail data = topicDetail;
        if (data == null) {
            presenter.loadTopicPage(topicId, selectedIndex == -1 ? page : -1, pageSize, 1);
        } else {
            presenter.loadTopicPage(topicId, selectedIndex == -1 ? page : -1, pageSize, 2);
        }
    }

    /**
     * Applies one loaded response. The first response is stored and answered with a second request
     * instead of being shown. Later responses either build the whole list for page 1, append a
     * further page, or, after a posted reply, append only the comments not yet shown.
     */
    @Override
    public void showPostDetail(TopicDetail data) {
        etLink.setEnabled(true);
        PlaceholderUtils.stopPlaceholderAnim(getRootContentView());
        final List<MultiItem> items = new ArrayList<>();
        ViewUtils.showState(statusLayout, 3);
        // A local copy of page, which ViewUtils.finishLoading may replace; the page field itself
        // is not changed here.
        int curPage = page;
        // A page of -1 marks the list as fully loaded and keeps load more off, even when the
        // content does not fill the screen.
        if (curPage == -1) {
            smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            smartRefreshLayout.finishLoadMore(0, true, true);
        } else {
            curPage = ViewUtils.finishLoading(smartRefreshLayout, curPage, data.getComments());
        }
        // First response for this topic: it is stored and a mode-2 request is sent. Nothing is
        // added to the list yet, although the placeholder animation has already stopped above.
        if (topicDetail == null) {
            smartRefreshLayout.setEnableLoadMore(false);
            topicDetail = data;
            onFinish();
            return;
        }
        if (!needAppendComments) {
            // The header, content and first comments are built only for page 1 while the adapter
            // is still loading or a new topic was opened. Every other response goes to the append
            // branch.
            if (curPage == 1 && (adapter.isLoading() || isFirstLoad)) {
                // The header and the first comments are read from topicDetail, the response stored
                // on the first call, not from data. Like stays enabled only while appreciateStatus
                // is 0; any other status shows the filled heart and blocks further taps.
                isFirstLoad = false;
                //头部数据
                if (topicDetail.getTopic().getAppreciateStatus() == 0) {
                    ivLike.setEnabled(true);
                    ivLike.setImageResource(R.drawable.ic_heart_normal);
                } else {
                    ivLike.setEnabled(false);
                    ivLike.setImageResource(R.drawable.ic_heart_like);
                }
                tvLike.setText(StringUtils.formatCount(topicDetail.getTopic().getAppreciate()));
                Topic article = topicDetail.getTopic();
                timeView.setText(article.getDate());
                titleView.setText(article.getTitle());
                // A topic without a phone is shown under the community's name and logo. Otherwise
                // it shows the nickname, or the masked phone when the nickname is empty, together
                // with the author's avatar and crown flag.
                if (TextUtils.isEmpty(article.getPhone())) {
                    nameView.setText(article.getCommunityName());
                    avatarView.loadAvatar(article.getCommunityLogo(), R.drawable.default_avatar);
                } else {
                    nameView.setText(TextUtils.isEmpty(article.getNickname()) ? StringUtils.maskPhoneNumber(article.getPhone()) : article.getNickname());
                    avatarView.loadAvatar(article.getAvatarUrl(), R.drawable.default_avatar);
                    avatarView.setCrownVisible(article.getIsSuper());
                }
                //帖子图片文字
                if (selectedIndex == -1 && sourceType != 3) {
                    // Body content is left out when the screen opens at a floor (selectedIndex
                    // set, or sourceType 3), so the rows start with the comments.
                    RichContentBuilder.buildContentItems(items, article);
                }
                //配置评论列表
                setCommentItems(items, topicDetail.getComments());
                // sourceType 2 scrolls to the comment section once the header has been laid out,
                // and sourceType 3 jumps to the floor in selectedIndex after the next layout pass.
                // Both set sourceType back to 1, so later pages do not scroll again.
                switch (sourceType) {
                    case 2:
                        selectedIndex = -1;
                        topicHeadView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.scrollToCommentsDeferred();
                                sourceType = 1;
                            }
                        });
                        break;
                    case 3:
                        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener is removed at once so that this jump runs only on
                                // the first layout pass.
                                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                MultiItem item = MultiItem.ofId(selectedIndex);
                                final int position = adapter.getData().indexOf(item);
                                if (recyclerView != null && position != -1) {
                                    // Adapter data indexes leave out header views, so the header
                                    // count is added. With one header, a comment at data index 4
                                    // is at RecyclerView position 5.
                                    recyclerView.scrollToPosition(position + adapter.getHeaderLayoutCount());
                                    // The flash is posted so that it runs after the scroll has
                                    // bound the row's view holder; if the holder is still not
                                    // bound, the flash is skipped.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (recyclerView != null) {
                                                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount());
                                                if (viewHolder != null) {
                                                    AnimHelper.flashBackground(viewHolder.itemView);
                                                }
                                            }
                                            selectedIndex = -1;
                                        }
                                    });
                                }
                                // Cleared even when the floor is not among the loaded rows, so
                                // onFinish goes back to sending page numbers for later loads.
                                selectedIndex = -1;
                                sourceType = 1;
                            }
                        });
                        break;
                }
            } else {
                //从评论第二页开始处理
                adjustLoadMoreItem(items, data);
                // adjustLoadMoreItem has already dropped a trailing row of kind -1 or 7. When this
                // page is empty, it has also queued a type -1 item in items, which is appended
                // here along with the new comment rows.
                List<MultiItem> commentItems = buildCommentItems(items, data.getComments());
                adapter.updateCommentCount(topicDetail.getTopic().getComment());
                adapter.addData(commentItems);
            }
        } else {
            // Consumes the flag set in showGame, so only this one response takes the append path.
            needAppendComments = false;
            adapter.updateCommentCount(topicDetail.getTopic().getComment());
            List<MultiItem> newItems = buildCommentItems(items, data.getComments());
            List<MultiItem> commentItems = new ArrayList<>(newItems);
            // removeAll drops the rows already in the adapter, using MultiItem equality, so only
            // unseen comments are added. If A and B are shown and the response holds A, B and C,
            // only C is appended.
            commentItems.removeAll(adapter.getData());
            adjustLoadMoreItem(newItems, data);
            adapter.addData(commentItems);
            // Scrolls to the last row so the newly appended comment is in view.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Checks the adapter's last row. A row of kind -1 or 7 is removed, and when the page brought
     * no comments, a new type -1 item is added to items for the caller to append. For any other
     * last row, or for an empty list where getItem returns null, nothing changes.
     * data.getComments() must be non-null.
     */
    private void adjustLoadMoreItem(List<MultiItem> items, TopicDetail data) {
        MultiItem lastEmpty = adapter.getItem(adapter.getData().size() - 1);
        if (lastEmpty != null && isLoadMoreItem(lastEmpty) && data.getComments().size() > 0) {
            adapter.remove(adapter.getData().size() - 1);
        } else if (lastEmpty != null && isLoadMoreItem(lastEmpty) && data.getComments().size() == 0) {
            adapter.remove(adapter.getData().size() - 1);
            MultiItem loadMoreItem = new MultiItem();
            loadMoreItem.setItemType(-1);
            items.add(loadMoreItem);
        }
    }

    /**
     * Treats rows of kind -1 and kind 7 alike as the trailing marker row that paging replaces.
     */
    private boolean isLoadMoreItem(MultiItem last) {
        return last.getKind() == -1 || last.getKind() == 7;
    }

    /**
     * 配置帖子评论列表
     *
     * @param items    已有帖子内容的集合
     * @param comments 评论列表
     */
    private void setCommentItems(List<MultiItem> items, List<Comment> comments) {
        // Replaces the adapter's whole list with items plus one row per comment. With no comments,
        // a trailing kind 7 row is removed and a type -1 item is added, or else a type 7 item is
        // added, and load more is turned off. With comments, load more is turned on.
        if (comments == null || comments.size() == 0) {
            //加载评论的最后一页
            MultiItem last = adapter.getItem(adapter.getData().size() - 1);
            if (last != null && last.getKind() == 7) {
                adapter.remove(adapter.getData().size() - 1);
                MultiItem loadMoreItem = new MultiItem();
                loadMoreItem.setItemType(-1);
                items.add(loadMoreItem);
            } else {
                MultiItem emptyItem = new MultiItem();
                emptyItem.setItemType(7);
                items.add(emptyItem);
            }
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            //显示评论内容
            items = buildCommentItems(items, comments);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        adapter.updateCommentCount(topicDetail.getTopic().getComment());
        adapter.setNewData(items);
    }

    /**
     * 将评论转换为列表项并追加到集合中
     *
     * @param items    已有帖子内容的集合
     * @param comments 评论列表
     */
    private List<MultiItem> buildCommentItems(List<MultiItem> items, List<Comment> comments) {
        // Appends one type 0 row per comment to the list it is given and returns that same list,
        // so callers may pass an empty list or one that already holds body content. Each row
        // carries its comment and the localized comment label as its status.
        for (int i = 0; i < comments.size(); i++) {
            MultiItem commentItem = new MultiItem();
            commentItem.setItemType(0);
            commentItem.setDetail(comments.get(i));
            commentItem.setStatus(getString(R.string.comment));
            items.add(commentItem);
        }
        return items;
    }

    @OnClick({R.id.actionbarLayout, R.id.ivLike, R.id.tvShare, R.id.etLink, R.id.flEnd})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.actionbarLayout:
                long currentTime = new Date().getTime();
                // Two action bar taps within 2000 ms scroll to the top. Only a tap that does not
                // scroll updates lastClickTime, so taps at T, T+1500 and T+1900 scroll twice,
                // while a tap at T+2500 starts a new window.
                if (currentTime - lastClickTime < 2 * 1000) {
                    recyclerView.smoothScrollToPosition(0);
                }else {
                    lastClickTime = currentTime;
                }
                break;
            case R.id.etLink: {
                showCommentReplyDialog(null);
                break;
            }
            case R.id.tvShare: {
                if (topicDetail != null) {
                    final Topic topic = topicDetail.getTopic();
                    String imageUrl;
                    final List<TopicImage> images = topic.getImages();
                    // The first topic image, if there is one, becomes the share image; otherwise
                    // an empty URL is passed.
                    if (images != null && images.size() > 0) {
                        imageUrl = images.get(0).getImg();
                    } else {
                        imageUrl = "";
                    }
                    DialogShare share = DialogShare.newInstance(new ShareParams.ShareParamsBuilder().setType(1).setTitle(topic.getTitle()).setId(topic.getTopicIndex())
                            .setImageUrl(imageUrl).build());
                    share.setShareResultListener(new DialogShare.ShareResultListener() {
                        @Override
                        public void onShareResult(boolean success) {
                            // A successful share raises the local share count by one and redraws
                            // the list without reloading the topic.
                            if (success) {
                                topic.setShare(topic.getShare() + 1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    share.show(getSupportFragmentManager(), DialogShare.class.getSimpleName());
                }
                break;
            }
            case R.id.ivLike: {
                // A user who is not logged in is sent to login, and a topic already liked (status
                // 1) is ignored. The loading dialog shown below stays up until a callback that
                // calls dismissLoadingDialog runs.
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(this, LoginActivity.class);
                } else {
                    if (topicDetail != null) {
                        if (topicDetail.getTopic().getAppreciateStatus() == 1) {
                            return;
                        }
                        showDefaultLoadingDialog();
                        likePresenter.onClick(topicDetail.getTopic().getTopicIndex(), 0, null);
                    }
                }
                break;
            }
            case R.id.flEnd: {
                if (topicDetail != null) {
                    // Reports the topic itself, passing comment id 0 and the topic's token.
                    DialogReport.newInstance(topicId, 0, topicDetail.getTopic().getToken()).show(getSupportFragmentManager(), DialogReport.class.getSimpleName());
                }
                break;
            }
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.detail);
    }

    /**
     * Clears Glide's memory cache when the screen is destroyed, releasing the images it held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(this).clearMemory();
    }

    /**
     * Resets the loading UI without new data. If a topic is already loaded the screen stays in
     * state 3, otherwise it shows state 2. It also closes the loading dialog and ends the
     * load-more indicator with a null list.
     */
    @Override
    public void startSplash() {
        if (topicDetail != null) {
            ViewUtils.showState(statusLayout, 3);
        } else {
            ViewUtils.showState(statusLayout, 2);
        }
        dismissLoadingDialog();
        ViewUtils.finishLoading(smartRefreshLayout, page, null);
    }

    /**
     * Applies a posted reply. A reply with replyFloor 0 is a top-level comment, and the topic's
     * comment count, which is kept as a string, is raised by one. Any other reply is attached as a
     * child comment to the row that matches data.getFloor().
     */
    @Override
    public void showGame(ChildComment data) {
        dismissLoadingDialog();
        if (data.getReplyFloor() == 0) {
            //追加在最后一楼
            int commentCount = 0;
            try {
                commentCount = Integer.valueOf(topicDetail.getTopic().getComment());
                topicDetail.getTopic().setComment(String.valueOf(commentCount + 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // From 100 comments up, the new comment is appended locally. Below that,
            // needAppendComments is set and the latest comments are fetched again, so that
            // showPostDetail appends the ones not yet shown. A count of "99" triggers a reload and
            // becomes "100", while "150" is appended locally and becomes "151". A null topicDetail
            // or a non-numeric count is caught, leaves commentCount at 0 and takes the reload
            // path.
            if (commentCount >= 100) {
                MultiItem comment = new MultiItem();
                comment.setItemType(0);
                comment.bindGameData(data);
                comment.setStatus(getString(R.string.comment));
                adapter.addData(comment);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            } else {
                needAppendComments = true;
                presenter.loadTopicDetail(topicId, -1, pageSize);
            }
        } else {
            //更新数据
            int index = adapter.getData().indexOf(MultiItem.ofCode(data.getFloor()));
            // MultiItem.ofCode builds a probe item that indexOf matches by equality against the
            // loaded rows; a floor that is not loaded is ignored.
            if (index != -1) {
                MultiItem multiItem = adapter.getItem(index);
                if (multiItem != null && multiItem.getDetail() != null) {
                    Comment comment = multiItem.getDetail();
                    if (comment != null) {
                        List<ChildComment> childComments = comment.getChildComments();
                        // A comment with no child list gets a new one, so that its first reply can
                        // be stored.
                        if (childComments == null) {
                            childComments = new ArrayList<>();
                        }
                        childComments.add(data);
                        comment.setChildComments(childComments);
                        // Both the comment's reply total and the topic's total grow by one; a
                        // non-numeric topic count is left as it was.
                        comment.setAllComment(comment.getAllComment() + 1);
                        try {
                            if (topicDetail != null) {
                                Integer commentCount = Integer.valueOf(topicDetail.getTopic().getComment());
                                topicDetail.getTopic().setComment(String.valueOf(commentCount + 1));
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
     * Only dismisses the loading dialog; nothing else on screen changes.
     */
    @Override
    public void showLoading() {
        dismissLoadingDialog();
    }

    /**
     * Needs a logged-in user id; without one, the login screen opens instead. The dialog is titled
     * with the child comment's nickname, or its masked phone when the nickname is empty. On send,
     * the target's token, floor and comment id go to submitTopicReply, and a null target sends an
     * empty token, floor 0 and id 0.
     */
    private void showReplyDialog(final ChildComment childComment) {
        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
            ActivityNavigator.startActivity(this, LoginActivity.class);
        } else {
            ReplyDialogFragment dialog;
            if (childComment == null) {
                dialog = new ReplyDialogFragment();
            } else {
                dialog = ReplyDialogFragment.newInstance(TextUtils.isEmpty(childComment.getNickname()) ? StringUtils.maskPhoneNumber(childComment.getPhone()) : childComment.getNickname());
            }
            dialog.setSendListener(new ReplyDialogFragment.SendListener() {
                @Override
                public void onReplySend(String replyText) {
                    showDefaultLoadingDialog();
                                    String commentToken = childComment == null ? "" : childComment.getToken();
                                    int commentId = childComment == null ? 0 : childComment.getCommentId();
                    replyPresenter.submitTopicReply(topicId, commentToken, replyText, childComment == null ? 0 : childComment.getFloor(), commentId);
                }
            });
            dialog.show(getSupportFragmentManager(), ReplyDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Follows the same flow as showReplyDialog, but the target is a top-level comment. The comment
     * input calls it with null to comment on the topic itself.
     */
    private void showCommentReplyDialog(final Comment comment) {
        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
            ActivityNavigator.startActivity(this, LoginActivity.class);
        } else {
            ReplyDialogFragment dialog;
            if (comment == null) {
                dialog = new ReplyDialogFragment();
            } else {
                dialog = ReplyDialogFragment.newInstance(TextUtils.isEmpty(comment.getNickname()) ? StringUtils.maskPhoneNumber(comment.getPhone()) : comment.getNickname());
            }
            dialog.setSendListener(new ReplyDialogFragment.SendListener() {
                @Override
                public void onReplySend(String replyText) {
                    showDefaultLoadingDialog();
                    String commentToken = comment == null ? "" : comment.getToken();
                    int commentId = comment == null ? 0 : comment.getCommentId();
                    replyPresenter.submitTopicReply(topicId, commentToken, replyText, comment == null ? 0 : comment.getFloor(), commentId);
                }
            });
            dialog.show(getSupportFragmentManager(), ReplyDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Tapping a comment row (kind 0) opens a reply to that comment; all other rows ignore the tap.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        MultiItem item = adapter.getItem(position);
        if (item != null && item.getKind() == 0) {
            showCommentReplyDialog(item.getDetail());
        }
    }

    /**
     * Handles clicks from the nested adapters inside rows. A reply in a TopicMoreCommentAdapter
     * opens a reply dialog for it, and a badge in a BadgeAdapter opens the badge dialog; clicks
     * from any other adapter are ignored.
     */
    @Override
    public void onChildClick(BaseQuickAdapter adapter1, View view, int position) {
        if (adapter1 instanceof TopicMoreCommentAdapter) {
            ChildComment childComment = (ChildComment) ((TopicMoreCommentAdapter) adapter1).getItem(position);
            if (childComment != null) {
                showReplyDialog(childComment);
            }
        }else if (adapter1 instanceof BadgeAdapter) {
            DialogOtherBadge.newInstance((MedalInfo) ((BadgeAdapter) adapter1).getItem(position)).show(getSupportFragmentManager(), DialogOtherBadge.class.getSimpleName());
        }
    }

    /**
     * Opens the full reply list of a comment with request code 1. onActivityResult handles the
     * result, and it does not check that code.
     */
    @Override
    public void onReplyClick(int position) {
        MultiItem item = adapter.getItem(position);
        if (item != null && item.getKind() == 0) {
            Intent intent;
            intent = new Intent(this, MoreReplyActivity.class);
            intent.putExtra("commentId", item.getDetail().getCommentId());
            intent.putExtra("topicId", topicId);
            intent.putExtra("floor", item.getDetail().getFloor());
            intent.putExtra("isArticle", 0);
            startActivityForResult(intent, 1);
            slideInFromBottom();
        }
    }

    /**
     * Dispatches clicks on views inside rows by view id. Positions index the adapter's data, so a
     * row must exist at position for the avatar and image cases.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        switch (view.getId()) {
            case R.id.ivAvatar:
                ActivityNavigator.openVipInfo((Activity) view.getContext(), view, adapter.getItem(position).getDetail());
                break;
            case R.id.voteLayout:
            case R.id.tvVote:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(this, LoginActivity.class);
                } else {
                    if (topicDetail != null) {
                        EventTracker.trackEvent(this, getString(R.string.event_community_comment_vote));
                        // Voting needs a login and a loaded topic; the vote id goes to
                        // VoteActivity as its string extra.
                        ActivityNavigator.startActivityWithString(this, VoteActivity.class, topicDetail.getTopic().getVote().getVoteId());
                    }
                }
                break;
            case R.id.tvLink: {
                if (view instanceof TextView) {
                    // The link's own text is used as the URL for the web view.
                    ActivityNavigator.startActivityWithString(this, WebViewActivity.class, ((TextView) view).getText().toString());
                }
                break;
            }
            case R.id.ivImage: {
                // The image's on-screen bounds are stored on the matching TopicImage before the
                // preview opens, so the preview library receives its position. The row's count
                // serves as the image index, and topicDetail must be loaded.
                Rect rect = new Rect();
                if (view instanceof ImageView) {
                    ((ImageView) view).getGlobalVisibleRect(rect);
                }
                MultiItem item = this.adapter.getData().get(position);
                topicDetail.getTopic().getImages().get(item.getCount()).setRect(rect);
                com.previewlibrary.GPreviewBuilder.from(this).setData(topicDetail.getTopic().getImages()).setCurrentIndex(item.getCount()).setSingleFling(true).setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Dot).start();
                break;
            }
            case R.id.tvMore: {
                final MultiItem item = adapter.getItem(position);
                if (item != null && item.getKind() == 0) {
                    final Comment comment = item.getDetail();
                    // The current user id is compared with the comment's token to choose between
                    // the owner's dialog (newInstance with owner true) and the plain report dialog.
                    if (AppSettings.getInstance().getUserId().equals(comment.getToken())) {
                        DialogReport dialog = DialogReport.newInstance(topicId, comment.getCommentId(),
                                comment.getToken(), true, false);
                        dialog.setListener(new DialogReport.OnCommentDeleteListener() {
                            @Override
                            public void onCommentDeleted(int commentId) {
                                // A probe row that holds only the deleted id finds the matching
                                // row through equality.
                                final MultiItem posIt = new MultiItem();
                                Comment posComment = new Comment();
                                posComment.setCommentId(commentId);
                                posIt.setDetail(posComment);
                                int pos = adapter.getData().indexOf(posIt);
                                if (pos!= -1) {
                                    // If the deleted comment is the last row and sits right after
                                    // findCommentPosition, it is the only row after that position,
                                    // so it is turned into a type -1 item instead of being
                                    // removed. Otherwise the row is simply removed.
                                    if (pos - 1 == adapter.findCommentPosition() && adapter.getData().size() - 1 == pos) {
                                        MultiItem multiItem = adapter.getItem(pos);
                                        if (multiItem != null) {
                                            multiItem.setItemType(-1);
                                            multiItem.setDetail(null);
                                        }
                                        adapter.notifyDataSetChanged();
                                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                                    } else {
                                        adapter.remove(pos);
                                    }
                                }
                            }
                        });
                        dialog.show(getSupportFragmentManager(), DialogReport.class.getSimpleName());
                    } else {
                        // A comment by another user gets the plain report dialog with an empty
                        // token.
                        DialogReport.newInstance(topicId, comment.getCommentId(), "").show(getSupportFragmentManager(), DialogReport.class.getSimpleName());
                    }
                }
                break;
            }
        }
    }

    /**
     * Applies the result from MoreReplyActivity. A non-zero floor and a positive count add that
     * count to the topic total and set the comment's reply total to it. A topic count of "20" with
     * floor 5 and count 3 becomes "23", and the floor-5 comment shows 3. A floor that is not
     * loaded leaves the rows as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            int floor = data.getIntExtra("floor", 0);
            int commentCount = data.getIntExtra("common_intent_data", 0);
            if (floor != 0 && commentCount > 0) {
                if (topicDetail != null) {
                    try {
                        int commentNum = Integer.valueOf(topicDetail.getTopic().getComment());
                        topicDetail.getTopic().setComment(String.valueOf(commentNum + commentCount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int index = adapter.getData().indexOf(MultiItem.ofCode(floor));
                if (index != -1) {
                    MultiItem multiItem = adapter.getItem(index);
                    if (multiItem != null && multiItem.getDetail() != null) {
                        multiItem.getDetail().setAllComment(commentCount);
                        adapter.updateCommentCount(topicDetail.getTopic().getComment());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Load more asks for the next page through the same onFinish path as the first load.
     */
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page += 1;
        onFinish();
    }

    /**
     * Refresh restarts at page 1; pull to refresh is switched off in initViews.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
        onFinish();
    }

    /**
     * Plays the like animation over the heart. ivLike is hidden while lottie runs, and when the
     * animation ends the heart shows as liked and is disabled. The count then shows the loaded
     * appreciate value plus one, without changing topicDetail.
     */
    @Override
    public void onItemClick2(int count, View view) {
        dismissLoadingDialog();
        lottie.setVisibility(View.VISIBLE);
        ivLike.setVisibility(View.INVISIBLE);
        lottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lottie.setVisibility(View.GONE);
                ivLike.setVisibility(View.VISIBLE);
                ivLike.setImageResource(R.drawable.ic_heart_like);
                ivLike.setEnabled(false);
                if (topicDetail != null) {
                    tvLike.setText(StringUtils.formatCount(topicDetail.getTopic().getAppreciate()+1));
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        lottie.playAnimation();
    }
}
