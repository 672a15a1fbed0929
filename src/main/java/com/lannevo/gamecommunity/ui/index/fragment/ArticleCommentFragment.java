/*
 * Shows and updates the comment list under an article hosted by ArticleDetailActivity, loading
 * pages through TopicDetailPresenter and posting replies through ReplyPresenter. Every page
 * request starts in onFinish with the current page, and the presenter answers in showPostDetail,
 * which either rebuilds the list from page one, appends a later page, or merges fresh comments
 * after a new top-level post. Reply results arrive in showGame, which either patches the list in
 * place or triggers that merge reload, while onActivityResult syncs reply counts returned by
 * MoreReplyActivity. The like image, like count and reply count belong to the host activity and
 * are reached through getters that return null for any other host.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.model.MultiItem;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.entity.media.Comment;
import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.MoreReplyActivity;
import com.lannevo.gamecommunity.ui.community.VoteActivity;
import com.lannevo.gamecommunity.ui.community.view.GameView;
import com.lannevo.gamecommunity.ui.community.view.PostDetailView;
import com.lannevo.gamecommunity.ui.community.adapter.TopicDetailAdapter;
import com.lannevo.gamecommunity.ui.community.adapter.TopicMoreCommentAdapter;
import com.lannevo.gamecommunity.ui.community.dialog.ReplyDialogFragment;
import com.lannevo.gamecommunity.ui.community.presenters.ReplyPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.TopicDetailPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.ReplyPresenterImpl;
import com.lannevo.gamecommunity.ui.community.presenters.impl.TopicDetailPresenterImpl;
import com.lannevo.gamecommunity.ui.index.ArticleDetailActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.dialog.DialogOtherBadge;
import com.lannevo.gamecommunity.ui.share.dialog.DialogReport;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks from the list adapter and its nested adapters, presenter callbacks and refresh events all
 * change the same adapter data and topicDetail.
 */
public class ArticleCommentFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener
        , GameView, PostDetailView, TopicDetailAdapter.ReplyClickListener
        , TopicDetailAdapter.ItemChildClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.statusLayout)
    View statusLayout;

    private TopicDetailAdapter adapter;
    /**
     * Page number sent to the presenter; onRefresh resets it to 1 and onLoadMore increments it
     * before each request.
     */
    private int page = 1;
    private int pageSize = 15;
    private TopicDetailPresenter topicPresenter;
    /**
     * Null until the first showPostDetail; the reply handlers read and rewrite its topic's comment
     * count, which is kept as a string.
     */
    private TopicDetail topicDetail;
    /**
     * Set by showGame before it requests page -1, and cleared in showPostDetail, which uses it to
     * take the merge path instead of normal paging.
     */
    private boolean needReload;
    private ReplyPresenter replyPresenter;
    private String topicId;

    /**
     * Stores the topic id under "common_intent_data", the key initViewsWithRoot reads back, so the
     * fragment must be created here.
     */
    public static ArticleCommentFragment newInstance(String topicId) {
        Bundle varArgs = new Bundle();
        varArgs.putString("common_intent_data", topicId);
        ArticleCommentFragment pageMyTry = new ArticleCommentFragment();
        pageMyTry.setArguments(varArgs);
        return pageMyTry;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inforamtion_detail_comment;
    }

    @Override
    public void initViewsWithRoot(View root) {
        dataLoaded = true;
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        statusLayout.setTag(this);

        // Depends on the arguments set by newInstance; without them getArguments() returns null.
        topicId = getArguments().getString("common_intent_data");
        topicPresenter = new TopicDetailPresenterImpl(this, this);
        replyPresenter = new ReplyPresenterImpl(this, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the first page fills it through setNewData in appendComments.
        adapter = new TopicDetailAdapter(recyclerView, null);

        adapter.setOnItemChildClickListener(this);
        adapter.setChildClickListener(this);
        adapter.setReplyClickListener(this);
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);

        // Issues the first request, for page 1.
        onFinish();
    }

    @Override
    public void onFinish() {
        // First load, refresh and load more all pass through here with the current page; the
        // reload after posting a comment calls the presenter directly with page -1 instead.
        topicPresenter.loadArticleDetail(topicId, page, pageSize);
    }


    @Override
    public void showPostDetail(TopicDetail postDetail) {

        // The host receives the article before the list is touched.
        showArticle(postDetail);

        List<MultiItem> data = new ArrayList<>();

        ViewUtils.showState(statusLayout, 3);
        // Assigned before bindTopicInfo and appendComments run, because they read this field
        // rather than the parameter.
        this.topicDetail = postDetail;

        // A reload after posting is requested with page -1, so needReload maps back to -1 here and
        // ViewUtils.finishLoading is skipped.
        int currentPage = needReload ? -1 : page;

        //页码为-1说明是发送评论后的刷新
        if (currentPage == -1) {
            smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            // Ends the load-more animation with no delay and puts the layout into its no-more-data
            // state.
            smartRefreshLayout.finishLoadMore(0, true, true);
        } else {
            // Otherwise the page number returned by ViewUtils.finishLoading decides the branch
            // below.
            currentPage = ViewUtils.finishLoading(smartRefreshLayout, currentPage, postDetail.getComments());
        }


        if (!needReload) {
            // Page 1 rebuilds the whole list: topic info, an item of type 4, an item of type 5,
            // then the comments, replacing whatever the adapter held.
            if (currentPage == 1) {

                //绑定页面信息
                bindTopicInfo(postDetail);

                MultiItem headerItem = new MultiItem();
                headerItem.setItemType(4);
                data.add(headerItem);

                MultiItem footerItem = new MultiItem();
                footerItem.setItemType(5);
                data.add(footerItem);


                //给列表添加评论
                appendComments(data, postDetail.getComments());
            } else {
                //加载更多评论
                List<MultiItem> newComments = buildCommentItems(data, postDetail.getComments());

                // Later pages are built into the still-empty data list, so only this page's
                // comments are appended after the rows already shown.
                adapter.updateCommentCount(topicDetail.getTopic().getComment());
                adapter.addData(newComments);
            }

            return;
        }


        //提交评论成功
        needReload = false;
        adapter.updateCommentCount(topicDetail.getTopic().getComment());
        getReplyCountTextView().setText(topicDetail.getTopic().getComment());

        // Reload path: the response is turned into comment items, then filtered against what is
        // already displayed.
        List<MultiItem> result = buildCommentItems(data, postDetail.getComments());

        // removeAll relies on MultiItem equality, so only comments not yet shown remain; for
        // example, with A and B displayed and a response of A, B, C, only C is appended.
        List<MultiItem> cloneList = new ArrayList<>(result);
        cloneList.removeAll(adapter.getData());

        //如果最后一项是空评论占位 就移除
        MultiItem lastItem = (MultiItem) adapter.getItem(adapter.getData().size() - 1);
        // The type -1 placeholder is dropped before appending, so a first comment replaces it
        // instead of following it.
        if (lastItem != null && lastItem.getKind() == -1) {
            adapter.remove(adapter.getData().size() - 1);
        }

        adapter.addData(cloneList);
        // Scrolls to the end so the newly posted comment is visible.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);

    }

    /**
     * 给列表添加评论
     *
     * @param data     数据
     * @param comments 评论
     */
    private void appendComments(List<MultiItem> data, List<Comment> comments) {

        // A null or empty page yields one type -1 placeholder row and turns load more off;
        // otherwise load more stays on for the next page.
        if (comments == null || comments.size() == 0) {
            MultiItem loadingItem = new MultiItem();
            loadingItem.setItemType(-1);
            data.add(loadingItem);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            buildCommentItems(data, comments);
            smartRefreshLayout.setEnableLoadMore(true);
        }

        // Both the adapter and the host's reply count show the topic's count string from
        // topicDetail, which showPostDetail has already set.
        adapter.updateCommentCount(topicDetail.getTopic().getComment());
        getReplyCountTextView().setText(topicDetail.getTopic().getComment());

        // setNewData replaces the adapter's list, so the items built above become the entire list.
        adapter.setNewData(data);
    }


    /**
     * 构建评论项
     *
     * @param data     数据集
     * @param comments 评论
     * @return 数据集
     */
    private List<MultiItem> buildCommentItems(List<MultiItem> data, List<Comment> comments) {
        // Each comment becomes a type 0 item holding the comment as its detail.
        for (int i = 0; i < comments.size(); i++) {
            MultiItem commentItem = new MultiItem();
            commentItem.setItemType(0);
            commentItem.setDetail(comments.get(i));
            commentItem.setStatus(getString(R.string.comment));
            data.add(commentItem);
        }

        // Returns the same list it was given, now extended, so callers may pass an empty list and
        // use the result.
        return data;
    }


    @Override
    public void startSplash() {
        // Turns the like image back on, including when bindTopicInfo disabled it for an already
        // liked topic.
        getLikeImage().setEnabled(true);
        dismissLoadingDialog();
    }

    @Override
    public void showGame(ChildComment childComment) {

        dismissLoadingDialog();

        // Reply floor 0 marks a comment on the article itself, matching the floor 0 that
        // showReplyDialog sends when there is no target.
        if (childComment.getReplyFloor() == 0) {
            //评论文章
            int commentCount = 0;
            // An unparsable count leaves commentCount at 0, which leads to the reload path.
            try {
                commentCount = Integer.valueOf(topicDetail.getTopic().getComment());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // At 100 or more comments the new one is appended locally as a type 0 item; below that
            // the list is reloaded. For example, a count of "42" reloads and "150" appends.
            if (commentCount >= 100) {
                MultiItem commentItem = new MultiItem();
                commentItem.setItemType(0);
                commentItem.bindGameData(childComment);
                commentItem.setStatus(getString(R.string.comment));
                adapter.addData(commentItem);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                return;
            }

            //需要重新加载
            needReload = true;
            // Because needReload is now set, showPostDetail merges this response instead of
            // treating it as a page.
            topicPresenter.loadArticleDetail(topicId, -1, pageSize);

        } else {
            //评论回复

            //找到这个评论的位置
            int position = adapter.getData().indexOf(MultiItem.ofCode(childComment.getFloor()));

            try {
                int commentCount = Integer.valueOf(topicDetail.getTopic().getComment());
                commentCount++;
                // The host's reply count is bumped even if the parent row is not in the list; the
                // stored count in topicDetail is only bumped further down.
                getReplyCountTextView().setText(String.valueOf(commentCount));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The parent was searched by floor through MultiItem equality with the item from
            // ofCode; -1 means that comment is not among the loaded rows.
            if (position != -1) {
                MultiItem multiItem = (MultiItem) adapter.getItem(position);

                if (multiItem == null
                        || multiItem.getDetail() == null) {
                    return;
                }

                Comment comment = (Comment) multiItem.getDetail();
                if (comment == null) {
                    return;
                }

                List<ChildComment> childComments = comment.getChildComments();

                // A parent without replies gets a new list so the reply can be attached.
                if (childComments == null) {
                    childComments = new ArrayList<>();
                }

                childComments.add(childComment);

                comment.setChildComments(childComments);

                comment.setAllComment(comment.getAllComment() + 1);

                try {
                    if (topicDetail != null) {
                        Integer commentCount = Integer.valueOf(topicDetail.getTopic().getComment());
                        topicDetail.getTopic().setComment(String.valueOf(commentCount + 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A full refresh, because the nested reply list inside a row changed rather than
                // the set of rows.
                adapter.notifyDataSetChanged();

            }
        }

    }


    @Override
    public void showLoading() {
        dismissLoadingDialog();
    }


    /**
     * 绑定关于帖子的信息
     */
    private void bindTopicInfo(TopicDetail postDetail) {

        // Appreciate status 0 keeps the like image clickable with the normal heart; any other
        // value disables it and shows the liked heart.
        if (postDetail.getTopic().getAppreciateStatus() == 0) {
            getLikeImage().setEnabled(true);
            getLikeImage().setImageResource(R.drawable.ic_heart_normal);
        } else {
            getLikeImage().setEnabled(false);
            getLikeImage().setImageResource(R.drawable.ic_heart_like);
        }

        getLikeTextView().setText(StringUtils.formatCount(postDetail.getTopic().getAppreciate()));
    }

    /**
     * Callers use the result without a null check, so this fragment has to be hosted by
     * ArticleDetailActivity.
     */
    public ImageView getLikeImage() {
        if (getActivity() instanceof ArticleDetailActivity) {
            return ((ArticleDetailActivity) getActivity()).ivLike;
        }
        return null;
    }

    public TextView getLikeTextView() {
        if (getActivity() instanceof ArticleDetailActivity) {
            return ((ArticleDetailActivity) getActivity()).tvLike;
        }
        return null;
    }

    public TextView getReplyCountTextView() {
        if (getActivity() instanceof ArticleDetailActivity) {
            return ((ArticleDetailActivity) getActivity()).tvReplyComment;
        }
        return null;
    }

    /**
     * 显示文章
     *
     * @param postDetail 文章详情
     */
    public void showArticle(TopicDetail postDetail) {
        if (getActivity() instanceof ArticleDetailActivity) {
            ((ArticleDetailActivity) getActivity()).setArticle(postDetail);
        }
    }

    /**
     * Passes the tapped top-level comment to the host, which opens its own reply dialog.
     */
    public void showComment(Comment comment) {
        if (getActivity() instanceof ArticleDetailActivity) {
            ((ArticleDetailActivity) getActivity()).showReplyDialog(comment);
        }
    }

    /**
     * 显示回复对话框
     *
     * @param target 回复的评论
     */
    private void showReplyDialog(final ChildComment target) {

        // Users with no stored id are sent to login instead of seeing the dialog.
        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
            ActivityNavigator.startActivity(getContext(), LoginActivity.class);
            return;
        }

        ReplyDialogFragment dialog = null;

        if (target == null) {
            dialog = new ReplyDialogFragment();
        } else {
            // The dialog is labelled with the target's nickname, or with its masked phone number
            // when the nickname is empty.
            dialog = ReplyDialogFragment.newInstance(TextUtils.isEmpty(target.getNickname()) ? StringUtils.maskPhoneNumber(target.getPhone()) : target.getNickname());
        }

        dialog.setSendListener(new ReplyDialogFragment.SendListener() {
            @Override
            public void onReplySend(final String message) {
                showDefaultLoadingDialog();

                // With no target, the reply goes to the article itself: empty token, comment id 0
                // and floor 0. showGame treats that floor as a top-level comment.
                final String replyToken = target == null ? "" : target.getToken();
                final int replyCommentId = target == null ? 0 : target.getCommentId();

                // The outcome returns through showGame, which also closes the loading dialog shown
                // above.
                getReplyPresenter().submitReply(topicId
                        , replyToken
                        , message
                        , target == null ? 0 : target.getFloor(), replyCommentId);
            }
        });

        dialog.show(getFragmentManager(), ReplyDialogFragment.class.getSimpleName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        MultiItem item = (MultiItem) this.adapter.getItem(position);

        // Only kind 0 rows open a reply; the placeholder and other rows are ignored.
        if (item == null || item.getKind() != 0) {
            return;
        }


        showComment(((Comment) item.getDetail()));
    }

    @Override
    public void onChildClick(BaseQuickAdapter _adapter, View view, int position) {


        // Clicks inside nested lists: a reply row opens the reply dialog for that child comment,
        // and a badge opens the badge dialog.
        if (_adapter instanceof TopicMoreCommentAdapter) {
            TopicMoreCommentAdapter adapter = (TopicMoreCommentAdapter) _adapter;

            ChildComment target = (ChildComment) adapter.getItem(position);
            if (target != null) {
                showReplyDialog(target);
            }
        } else if (_adapter instanceof BadgeAdapter) {
            BadgeAdapter adapter = (BadgeAdapter) _adapter;
            MedalInfo badgeInfo = (MedalInfo) adapter.getItem(position);

            DialogOtherBadge dialogOtherBadge = DialogOtherBadge.newInstance(badgeInfo);
            dialogOtherBadge.show(getFragmentManager(), DialogOtherBadge.class.getSimpleName());

        }


    }

    @Override
    public void onReplyClick(int position) {
        MultiItem item = (MultiItem) adapter.getItem(position);

        if (item == null || item.getKind() != 0) {
            return;
        }

        // MoreReplyActivity gets the comment id, topic and floor, and "isArticle" set to 1 marks
        // an article comment.
        Intent intent = new Intent(getContext(), MoreReplyActivity.class);
        intent.putExtra("commentId", item.getDetail().getCommentId());
        intent.putExtra("topicId", topicId);
        intent.putExtra("floor", item.getDetail().getFloor());

        //表示是文章类型的评论
        intent.putExtra("isArticle", 1);

        // Request code 1; onActivityResult handles the result without checking the code.
        startActivityForResult(intent, 1);

        ((BaseActivity) getActivity()).slideInFromBottom();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ivImage: {
                //查看大图
                Rect bounds = new Rect();

                if (view instanceof ImageView) {
                    ImageView ivImage = (ImageView) view;
                    ivImage.getGlobalVisibleRect(bounds);
                }

                // The item's count is the index into the topic's image list, both for the image
                // that receives the bounds and for the preview's starting position.
                final MultiItem item = (MultiItem) this.adapter.getData().get(position);

                TopicImage topicImage = (TopicImage) topicDetail.getTopic().getImages().get(item.getCount());

                // Stores the view's visible screen bounds on the image; they stay empty if the
                // view is not an ImageView.
                topicImage.setRect(bounds);


                com.previewlibrary.GPreviewBuilder
                        .from(this)
                        .setData(topicDetail.getTopic().getImages())
                        .setCurrentIndex(item.getCount())
                        .setSingleFling(true)
                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Dot)
                        .start();

            }
            break;
            case R.id.tvLink: {
                if (view instanceof TextView) {
                    TextView tvLink = (TextView) view;
                    // The link's displayed text is passed to WebViewActivity as the address.
                    ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, tvLink.getText().toString());
                }
            }
            break;
            case R.id.tvMore: {
                MultiItem item = (MultiItem) this.adapter.getItem(position);

                if (item == null || item.getKind() != 0) {
                    return;
                }

                final Comment comment = (Comment) item.getDetail();

                // A comment whose token equals the current user id is the user's own and gets a
                // dialog with delete; other comments get a report-only dialog.
                if (AppSettings.getInstance().getUserId().equals(comment.getToken())) {
                    //举报删除

                    DialogReport report = DialogReport.newInstance(topicId
                            , comment.getCommentId(), comment.getToken(), true, true);
                    report.setListener(new DialogReport.OnCommentDeleteListener() {
                        @Override
                        public void onCommentDeleted(int commentId) {
                            // A probe item holding only the deleted id locates the row through
                            // MultiItem equality.
                            MultiItem removeMultiItem = new MultiItem();
                            Comment removeItem = new Comment();
                            removeItem.setCommentId(commentId);
                            removeMultiItem.setDetail(removeItem);

                            int index = ArticleCommentFragment.this.adapter.getData().indexOf(removeMultiItem);
                            if (index != -1) {

                                // When the deleted row directly follows findCommentPosition() and
                                // is also the last row, it was the only comment, so it becomes the
                                // type -1 placeholder instead of being removed.
                                if (index - 1 == ArticleCommentFragment.this.adapter.findCommentPosition()
                                        && ArticleCommentFragment.this.adapter.getData().size() - 1 == index) {
                                    //删除的是唯一一条评论 换成空评论占位
                                    MultiItem loadMoreState = (MultiItem) ArticleCommentFragment.this.adapter.getItem(index);
                                    if (loadMoreState != null) {
                                        loadMoreState.setItemType(-1);
                                        loadMoreState.setDetail(null);
                                    }

                                    ArticleCommentFragment.this.adapter.notifyDataSetChanged();
                                    recyclerView.scrollToPosition(ArticleCommentFragment.this.adapter.getItemCount() - 1);

                                } else {
                                    ArticleCommentFragment.this.adapter.remove(index);
                                }
                            }

                        }
                    });

                    report.show(getFragmentManager(), DialogReport.class.getSimpleName());

                } else {
                    //举报评论
                    DialogReport.newInstance(topicId
                            , comment.getCommentId(), "").show(getFragmentManager(), DialogReport.class.getSimpleName());
                }
                break;
            }
            case R.id.tvVote:
            case R.id.voteLayout:
                // Voting requires login; before the first load topicDetail is null and the click
                // does nothing.
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }

                if (topicDetail != null) {
                    EventTracker.trackEvent(getContext(), getString(R.string.event_community_comment_vote));
                    ActivityNavigator.startActivityWithString(getContext(), VoteActivity.class, topicDetail.getTopic().getVote().getVoteId());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        int floor = data.getIntExtra("floor", 0);
        int commentCount = data.getIntExtra("common_intent_data", 0);

        // A floor of 0 or a non-positive count from MoreReplyActivity changes nothing.
        if (floor == 0 || commentCount <= 0) {
            return;
        }

        try {
            if (topicDetail != null) {
                // The returned count is added to the topic total; for example, "20" plus 3 becomes
                // "23". An unparsable total is left unchanged.
                Integer count = Integer.valueOf(topicDetail.getTopic().getComment());

                topicDetail.getTopic().setComment(String.valueOf(count + commentCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //找到这个评论的位置
        int position = adapter.getData().indexOf(MultiItem.ofCode(floor));
        if (position != -1) {
            MultiItem multiItem = (MultiItem) adapter.getItem(position);

            if (multiItem == null
                    || multiItem.getDetail() == null) {
                return;
            }

            if (multiItem.getDetail() != null) {
                // The comment's reply total is replaced by the returned count, not incremented.
                multiItem.getDetail().setAllComment(commentCount);
                adapter.updateCommentCount(topicDetail.getTopic().getComment());
                adapter.notifyDataSetChanged();
            }
        }

    }


    public ReplyPresenter getReplyPresenter() {
        return replyPresenter;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so that the next page is fetched.
        page++;

        onFinish();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 1, which makes showPostDetail rebuild the list through setNewData.
        page = 1;

        onFinish();
    }
}
