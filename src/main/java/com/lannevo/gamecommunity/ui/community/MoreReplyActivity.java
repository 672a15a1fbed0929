/*
 * Shows one comment with its child replies in a slide-down sheet, pages in more replies on scroll,
 * and lets the user reply either to the head comment or to a chosen reply. initViews reads the
 * intent extras, sets up the sheet and the adapter, then calls onFinish, which asks the presenter
 * for a page. Results come back through showProfile for a page of replies and showGame for a sent
 * reply, while showLoading and startSplash only clear the loading UI. The fields page,
 * scrollToFloor and scrollMode are shared across these calls, and every way of closing ends in
 * finish, which hands floor and the item count back to the caller.
 */
package com.lannevo.gamecommunity.ui.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.entity.media.CommentThread;
import com.lannevo.gamecommunity.entity.media.Comment;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.adapter.BaseLoadingAdapter;
import com.lannevo.gamecommunity.ui.base.BaseSlideOutActivity;
import com.lannevo.gamecommunity.ui.community.view.ProfileView;
import com.lannevo.gamecommunity.ui.community.view.GameView;
import com.lannevo.gamecommunity.ui.community.adapter.TopicDetailAdapter;
import com.lannevo.gamecommunity.ui.community.dialog.ReplyDialogFragment;
import com.lannevo.gamecommunity.ui.community.presenters.MoreReplyPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.ReplyPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.MoreReplyPresenterImpl;
import com.lannevo.gamecommunity.ui.community.presenters.impl.ReplyPresenterImpl;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogOtherBadge;
import com.lannevo.gamecommunity.ui.share.dialog.DialogReport;
import com.lannevo.gamecommunity.ui.share.view.AppHeadView;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.scrolllayout.ScrollLayout;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.anim.AnimHelper;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.SpanUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * ProfileView and GameView are the presenter callbacks used below, and OnLoadMoreListener drives
 * paging from SmartRefreshLayout.
 */
public class MoreReplyActivity extends BaseSlideOutActivity implements ProfileView, GameView,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    @BindView(R.id.action_bar)
    View actionbar;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    private MoreReplyPresenter moreReplyPresenter;
    private ReplyPresenter replyPresenter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private ReplyAdapter2 mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Incremented in onLoadMore before each further request, and passed to ViewUtils.finishLoading
     * to decide between replacing and appending rows.
     */
    private int page = 1;
    private int pageSize = 15;
    private String topicId;
    /**
     * Id of the parent comment whose replies are requested, read from the intent with a default of
     * 0.
     */
    private int commentId;
    /**
     * Taken from the intent, sent with every reply, and returned to the caller in finish.
     */
    private int floor;
    /**
     * Adapter index of the row being answered. 0 is the head row that showProfile inserts, and it
     * sends an empty token with comment id 0.
     */
    private int selectedPosition;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.rlLike)
    View rlLike;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.lottie)
    LottieAnimationView lottie;
    /**
     * A value of 3 opens the sheet on start and enables the jump to scrollToFloor. It is reset to
     * 1 after the jump.
     */
    private int scrollMode = 1;

    /**
     * Matched against commentId of the loaded rows, with -1 meaning there is no target. While it
     * is set, requests send -1 instead of the page number.
     */
    private int scrollToFloor = -1;
    private int isArticle;

    /**
     * Always writes scroll_to_comment as 3, so launches through this method open the sheet at
     * once. For example, start(ctx, "t", 42, 7, -1, 0) requests page 1 of the replies to comment
     * 42 through loadMoreReplies.
     */
    public static void start(Context context, String topicId, int commentId, int floor, int scrollToFloor,int isArticle) {
        Intent intent = new Intent(context, MoreReplyActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("floor", floor);
        intent.putExtra("scroll_to_comment", 3);
        intent.putExtra("scroll_to_floor", scrollToFloor);
        intent.putExtra("isArticle",isArticle);
        context.startActivity(intent);
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.all_comment);
    }

    @Override
    public void initViews() {
        // Any text from this RxBus subscription closes the screen through the overridden finish,
        // so the result is also set on this path.
        RxBus.subscribeEmpty(this, new RxBus.TextListener() {
            @Override
            public void onText(String text) {
                finish();
            }
        });

        // View.setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            actionbar.setElevation(0);
        }


        // The like and share controls stay in the layout but are hidden on this screen.
        rlLike.setVisibility(View.GONE);
        tvShare.setVisibility(View.GONE);


        // The default of 1 applies only when the extra is missing, because start always supplies
        // 3.
        scrollMode = getIntent().getIntExtra("scroll_to_comment", 1);
        isArticle = getIntent().getIntExtra("isArticle",0);
        ivBack.setImageResource(R.drawable.ic_more_reply_close);

        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);

        // Only load-more is wired up, and pull-to-refresh is switched off on the next line.
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);
        moreReplyPresenter = new MoreReplyPresenterImpl(this, this);
        replyPresenter = new ReplyPresenterImpl(this, this);
        ViewUtils.setStatusBarHeight(space);
        commentId = getIntent().getIntExtra("commentId", 0);
        topicId = getIntent().getStringExtra("topicId");
        floor = getIntent().getIntExtra("floor", 0);
        scrollToFloor = getIntent().getIntExtra("scroll_to_floor", -1);


        // Runs after scrollMode is read, because it decides from that value whether to open the
        // sheet or make its background transparent.
        observeUserUpdateEvent();
        // Builds mAdapter. It must run before onFinish, since every presenter result writes into
        // the adapter.
        hideLoading();
        // Issues the first page request.
        onFinish();
    }

    @Override
    public void onFinish() {
        // A value of 0 loads replies, and any other value loads sub-replies. With scrollToFloor
        // 88, the call is (commentId, -1, 15). After the target is cleared, page 2 sends
        // (commentId, 2, 15).
        if(isArticle == 0){
            moreReplyPresenter.loadMoreReplies(commentId, scrollToFloor == -1 ? page : -1, pageSize);
        }else {
            moreReplyPresenter.loadMoreSubReplies(commentId,scrollToFloor == -1 ? page : -1, pageSize);
        }
    }

    /**
     * Creates the reply adapter with no data and wires row taps, child-view taps (avatar and the
     * more button), badge taps and the vertical divider.
     */
    private void hideLoading() {
        mAdapter = new ReplyAdapter2(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChildComment comment = (ChildComment) mAdapter.getItem(position);
                if (view.getId() == R.id.ivAvatar) {
                    ActivityNavigator.openVipInfo(MoreReplyActivity.this, view, comment);
                } else {
                    // A tap on the avatar goes straight to the profile. Any other registered child
                    // view opens the report dialog, but only when the row has an item.
                    if (comment == null) return;
                    DialogReport dialog = DialogReport.newInstance(topicId,
                            comment.getCommentId(), comment.getToken(), true, false);
                    dialog.setListener(new DialogReport.OnCommentDeleteListener() {
                        @Override
                        public void onCommentDeleted(int commentId) {
                            if (mAdapter != null) {
                                // The row is located through ChildComment.equals on a probe that
                                // carries only the deleted id. If the row is no longer in the
                                // list, nothing is removed.
                                ChildComment toBeDeleted = new ChildComment();
                                toBeDeleted.setCommentId(commentId);
                                int index = mAdapter.getData().indexOf(toBeDeleted);
                                if (index != -1) {
                                    mAdapter.remove(index);
                                }
                            }


                        }
                    });
                    dialog.show(getSupportFragmentManager(), DialogReport.class.getSimpleName());
                }
            }
        });
        // Storing the tapped index lets showReplyDialog and its send callback address that row.
        // Tapping row 0 gives a plain reply to the head comment.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                showReplyDialog();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerBuilder.with(this)
                .vertical()
                .size(1).color(ContextCompat.getColor(this, R.color.colorDivider))
                .build()
                .addTo(recyclerView);
        recyclerView.setAdapter(mAdapter);

        // Badge taps are forwarded from each row's inner BadgeAdapter through
        // ReplyAdapter2.onItemChildClick. Only BadgeAdapter sources open the medal dialog.
        mAdapter.setOnBadgeClickListener(new TopicDetailAdapter.ItemChildClickListener() {
            @Override
            public void onChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof BadgeAdapter) {
                    MedalInfo badge = (MedalInfo) ((BadgeAdapter) adapter).getItem(position);
                    DialogOtherBadge.newInstance(badge)
                            .show(getSupportFragmentManager(), DialogOtherBadge.class.getSimpleName());
                }
            }
        });
    }

    @OnClick({R.id.etLink})
    public void onClick(View view) {
        if (view.getId() == R.id.etLink) {
            // The input bar always replies to the head comment, whichever row was tapped before.
            selectedPosition = 0;
            showReplyDialog();
        }
    }

    private void showReplyDialog() {
        // The sheet is opened before the login check, so it opens even when the user is sent to
        // log in.
        mScrollLayout.scrollToOpen();
        // An empty user id is treated as logged out, so the login screen opens and no reply dialog
        // is shown.
        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
            ActivityNavigator.startActivity(this, LoginActivity.class);
            return;
        }

        ReplyDialogFragment fragment;
        if (selectedPosition == 0) {
            fragment = new ReplyDialogFragment();
        } else {
            // The hint name is the target row's nickname, or its masked phone number when the
            // nickname is empty.
            fragment = ReplyDialogFragment.newInstance(TextUtils.isEmpty(((ChildComment) mAdapter.getData().get(selectedPosition)).getNickname()) ? StringUtils.maskPhoneNumber(((ChildComment) mAdapter.getData().get(selectedPosition)).getPhone()) : ((ChildComment) mAdapter.getData().get(selectedPosition)).getNickname());
        }


        fragment.setSendListener(new ReplyDialogFragment.SendListener() {
            @Override
            public void onReplySend(String text) {
                // This dialog is dismissed by showGame, showLoading or startSplash, whichever the
                // presenter calls.
                MoreReplyActivity.this.showDefaultLoadingDialog();
                // selectedPosition is read when the text is sent, not when the dialog was opened.
                String replyToken = selectedPosition == 0 ? "" : ((ChildComment) mAdapter.getData().get(selectedPosition)).getToken();
                int replyCommentId = 0;
                if (selectedPosition == 0) {
                    replyCommentId = 0;
                } else {
                    replyCommentId = ((ChildComment) mAdapter.getData().get(selectedPosition)).getCommentId();
                }

                // Only the value 1 selects submitReply here, while onFinish tests for 0. Any value
                // other than 0 or 1 therefore loads sub-replies but sends through submitTopicReply.
                if (isArticle == 1) {
                    replyPresenter.submitReply(topicId, replyToken, text, floor, replyCommentId);
                } else {
                    replyPresenter.submitTopicReply(topicId, replyToken, text, floor, replyCommentId);
                }

            }
        });
        fragment.show(getSupportFragmentManager(), ReplyDialogFragment.class.getSimpleName());

    }


    // 展示加载后得所有评论
    @Override
    public void showProfile(CommentThread commentThread) {
        // Each result path dismisses the loading dialog first, including page loads that never
        // showed one.
        dismissLoadingDialog();

        // A return of 1 rebuilds the list from this thread, and any other return appends the child
        // comments to the rows already shown.
        if (ViewUtils.finishLoading(smartRefreshLayout, page, commentThread.getChildComments()) == 1) {
            Comment comment = commentThread.getComment();
            List<ChildComment> datas = commentThread.getChildComments();
            // The parent comment is copied into a ChildComment so it uses the same row layout at
            // index 0. bindItem then styles that position as the header.
            ChildComment childComment = new ChildComment();
            childComment.setAvatarUrl(comment.getAvatarUrl());
            childComment.setNickname(comment.getNickname());
            childComment.setPhone(comment.getPhone());
            childComment.setContent(comment.getContent());
            childComment.setCommentId(comment.getCommentId());
            childComment.setFloor(comment.getFloor());
            childComment.setDate(comment.getDate());
            childComment.setToken(comment.getToken());
            childComment.setSuper(comment.isSuper());
            childComment.setMedals(comment.getMedals());

            // The head row is inserted into the list received from the presenter, which then
            // becomes the adapter's data.
            datas.add(0, childComment);
            mAdapter.setNewData(datas);

            // The jump happens only when the sheet was opened in mode 3 with a target id.
            if (scrollMode == 3 && scrollToFloor != -1) {
                ChildComment itemToFind = new ChildComment();
                itemToFind.setCommentId(scrollToFloor);
                // The lookup goes through equals on a ChildComment that carries only the target
                // id. If there is no match, nothing scrolls and the target is dropped, so later
                // pages send their real page number.
                final int position = mAdapter.getData().indexOf(itemToFind);
                if (position == -1) {
                    scrollToFloor = -1;
                    return;
                }

                // scrollToPosition brings the target row into view. The correction is posted so
                // that it runs after that layout pass.
                recyclerView.scrollToPosition(position);

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is the 44dp bar plus the status bar, the same height as row
                        // 0's spacer. For example, at scrollY 0 with 44dp = 132px and a 72px
                        // status bar, this calls scrollBy(0, -204).
                        recyclerView.scrollBy(0, recyclerView.getScrollY() -
                                (DisplayUtils.dpToPxSystem(44) + DisplayUtils.getStatusBarHeight()));

                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                        // The holder can be null if the row is not laid out yet. In that case the
                        // flash is skipped but the target is still cleared.
                        if (holder != null) {
                            AnimHelper.flashBackground(holder.itemView);
                        }
                        // Clearing both values stops the jump from repeating and makes later
                        // requests send real page numbers.
                        scrollMode = 1;
                        scrollToFloor = -1;
                    }
                });
            }
        } else {
            mAdapter.addData(commentThread.getChildComments());
        }
    }

    @Override
    public void showGame(ChildComment childComment) {
        dismissLoadingDialog();
        // The new reply is appended at the end, and the list then scrolls towards the end so the
        // reply can be seen.
        mAdapter.addData(childComment);
        mAdapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(mAdapter.getItemCount());
    }

    @Override
    public void showLoading() {
        // Used as a completion callback, so it only clears the loading dialog.
        dismissLoadingDialog();
    }

    @Override
    public void startSplash() {
        dismissLoadingDialog();
        // Also ends the load-more spinner so SmartRefreshLayout accepts the next load.
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void finish() {
        // The launching intent is reused as the result, with floor and, when any rows exist, the
        // adapter's item count.
        Intent intent = getIntent();
        intent.putExtra("floor", floor);

        // With an empty adapter the common_intent_data extra is not added at all.
        if (mAdapter.getItemCount() > 0) {
            intent.putExtra("common_intent_data", mAdapter.getItemCount());
        }

        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // page advances even while scrollToFloor is pending, but onFinish then still sends -1 in
        // its place.
        page++;
        onFinish();
    }


    /**
     * A BaseLoadingAdapter showing five empty ChildComment placeholders. Each row holds its own
     * BadgeAdapter, and this adapter forwards badge taps to the listener set through
     * setOnBadgeClickListener.
     */
    private class ReplyAdapter2 extends BaseLoadingAdapter implements BaseQuickAdapter.OnItemChildClickListener {
        private TopicDetailAdapter.ItemChildClickListener childClickListener;

        /**
         * Placeholders are blank ChildComment objects that are bound like real rows.
         */
        @Override
        public Object createPlaceholderItem() {
            return newReplyItem();
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            bindItem(helper, (ChildComment) o);
        }


        private ReplyAdapter2(List<ChildComment> data) {
            super(R.layout.recycler_item_more_reply, data);
        }

        public ChildComment newReplyItem() {
            return new ChildComment();
        }

        /**
         * Binds one reply row. The adapter position decides between the head style and the reply
         * style, and each bind builds a fresh badge list for the row's medals.
         */
        protected void bindItem(BaseViewHolder baseViewHolder, ChildComment reply) {
            Context context = baseViewHolder.itemView.getContext();
            int position = baseViewHolder.getAdapterPosition();
            View space = baseViewHolder.itemView.findViewById(R.id.space);
            AppHeadView ivAvatar = (AppHeadView) baseViewHolder.itemView.findViewById(R.id.ivAvatar);
            TextView tvName = (TextView) baseViewHolder.itemView.findViewById(R.id.tvName);
            TextView tvTime = (TextView) baseViewHolder.itemView.findViewById(R.id.tvTime);
            TextView tvReplyContent = (TextView) baseViewHolder.itemView.findViewById(R.id.tvReplyContent);


            ivAvatar.loadAvatar(reply.getAvatarUrl(), R.drawable.default_avatar);
            ivAvatar.setCrownVisible(reply.isSuper());
            // Registering these ids routes avatar and more-button taps to the activity's
            // OnItemChildClickListener.
            baseViewHolder.addOnClickListener(R.id.ivAvatar);
            baseViewHolder.addOnClickListener(R.id.tvMore);

            // Row 0 gets a spacer of 44dp plus the status bar, a white background and 20dp bottom
            // padding. Other rows reset the spacer to 0, the background to gray and the padding to
            // 0, because recycled views keep the previous values.
            if (position == 0) {
                ViewGroup.LayoutParams lp = space.getLayoutParams();
                lp.height = DisplayUtils.dpToPxSystem(44) + DisplayUtils.getStatusBarHeight();
                space.setLayoutParams(lp);
                baseViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.whiteBackground));
                tvReplyContent.setPadding(tvReplyContent.getPaddingLeft(),
                        tvReplyContent.getPaddingTop(),
                        tvReplyContent.getPaddingRight(),
                        DisplayUtils.dpToPxSystem(20));
            } else {
                ViewGroup.LayoutParams lp = space.getLayoutParams();
                lp.height = 0;
                space.setLayoutParams(lp);
                baseViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_comment_item_gray));
                tvReplyContent.setPadding(tvReplyContent.getPaddingLeft(),
                        tvReplyContent.getPaddingTop(),
                        tvReplyContent.getPaddingRight(),
                        0);
            }

            TextUtils.isEmpty(TextUtils.isEmpty(reply.getNickname()) ? StringUtils.maskPhoneNumber(reply.getPhone()) : reply.getNickname());
            baseViewHolder.setText(R.id.tvName, TextUtils.isEmpty(reply.getNickname()) ? StringUtils.maskPhoneNumber(reply.getPhone()) : reply.getNickname());
            baseViewHolder.setText(R.id.tvTime, reply.getDate());
            // The reply text is built by SpanUtils from the whole ChildComment, not just its
            // content.
            baseViewHolder.setText(R.id.tvReplyContent, SpanUtils.getReplyTargetText(reply));

            RecyclerView badgeRecyclerView = (RecyclerView) baseViewHolder.itemView.findViewById(R.id.badgeRecyclerView);
            // The tag holds the row index excluding header views.
            badgeRecyclerView.setTag(baseViewHolder.getAdapterPosition() - getHeaderLayoutCount());
            BadgeAdapter badgeAdapter = new BadgeAdapter(reply.getMedals(),
                    DisplayUtils.dpToPxSystem(21), DisplayUtils.dpToPxSystem(16));

            badgeAdapter.setOnItemChildClickListener(this);

            badgeRecyclerView.setNestedScrollingEnabled(false);
            badgeRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            badgeRecyclerView.setAdapter(badgeAdapter);
            // Removing the existing decoration before adding a new one keeps a recycled row at a
            // single 3dp spacing decoration.
            if (badgeRecyclerView.getItemDecorationCount() > 0) {
                badgeRecyclerView.removeItemDecorationAt(0);
            }

            DividerBuilder.with(context)
                    .horizontal()
                    .size(DisplayUtils.dpToPxSystem(3))
                    .build()
                    .addTo(badgeRecyclerView);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only taps from a BadgeAdapter are forwarded, and only when a listener has been set.
            if (adapter instanceof BadgeAdapter) {
                if (childClickListener != null) {
                    childClickListener.onChildClick(adapter, view, position);
                }
            }
        }

        public void setOnBadgeClickListener(TopicDetailAdapter.ItemChildClickListener clickListener) {
            this.childClickListener = clickListener;
        }

        @Override
        public int getPlaceholderCount() {
            // The number of placeholder rows this adapter shows.
            return 5;
        }
    }


    @Override
    public int getThemeStyle() {
        return R.style.AppTranslucentStyleForVivo;
    }

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_reply;
    }

    /**
     * 设置下拉关闭的滚动布局
     */
    private void observeUserUpdateEvent() {
        // A minimum offset of 0 lets the sheet open fully to the top.
        mScrollLayout.setMinOffset(0);
        // In mode 3 the sheet opens after the first layout. Otherwise the background starts fully
        // transparent.
        if (scrollMode == 3) {
            mScrollLayout.post(new Runnable() {
                @Override
                public void run() {
                    mScrollLayout.scrollToOpen();
                }
            });
        } else {
            mScrollLayout.getBackground().setAlpha(0);
        }
        // The sheet supports an exit gesture with a 50dp offset, and reaching the EXIT state
        // closes the activity through finish.
        mScrollLayout.setExitOffset(DisplayUtils.dpToPxSystem(50));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.ScrollListener() {
            @Override
            public void onChildScroll(int curStatus) {

            }

            @Override
            public void onScrollFinished(ScrollLayout.ScrollState state) {
                if (state.equals(ScrollLayout.ScrollState.EXIT)) {
                    finish();
                }
            }

            @Override
            public void onScrollProgressChanged(float percent) {
                if (percent >= 0) {
                    // Progress is clamped to 0..1 and scaled to 255, then inverted. For example,
                    // percent 0.4 gives 102, so the alpha is 153.
                    float endPercent = (percent > 1 ? 1 : (percent < 0 ? 0 : percent)) * 255;
                    mScrollLayout.getBackground().setAlpha(255 - (int) endPercent);
                }
            }
        });
    }

}
