/*
 * Shows a paged list of reply messages with pull-to-refresh and load-more, and lets the user open
 * the related topic, article, reply thread or community, or answer a comment. Loading goes through
 * MessagePresenterImpl: onFinish requests page currentPage, and the result comes back to
 * showMessages, or to startSplash when the response carries no data. Replies go through
 * ReplyPresenterImpl once the reply dialog is confirmed, and showGame or showLoading then closes
 * the loading dialog opened for the send. The shared state is the adapter's list and currentPage,
 * which refresh resets to 1, load-more raises and startSplash lowers again. A string posted on
 * RxBus that matches a row's topic index sets that row's delStatus to 1.
 */
package com.lannevo.gamecommunity.ui.message.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.BadgeEvent;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.model.comment.PostItem;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.community.MoreReplyActivity;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.community.view.GameView;
import com.lannevo.gamecommunity.ui.community.dialog.ReplyDialogFragment;
import com.lannevo.gamecommunity.ui.community.presenters.ReplyPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.ReplyPresenterImpl;
import com.lannevo.gamecommunity.ui.index.ArticleDetailActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.message.adapter.ReplyAdapter;
import com.lannevo.gamecommunity.ui.message.callback.MessageListView;
import com.lannevo.gamecommunity.ui.message.persenter.MessagePresenter;
import com.lannevo.gamecommunity.ui.message.persenter.impl.MessagePresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ReplyFragment extends BaseFragment implements GameView, MessageListView, OnRefreshLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    EmptyView emptyView;
    private MessagePresenter messagePresenter;
    private ReplyPresenter replyPresenter;
    private ReplyAdapter adapter;
    /**
     * Page number that the next onFinish asks for; it starts at 1, only onLoadMore raises it, only
     * onRefresh(RefreshLayout) resets it and only startSplash lowers it.
     */
    private int currentPage = 1;

    public static ReplyFragment newInstance() {
        return new ReplyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply;
    }

    @Override
    public void initViewsWithRoot(View root) {
        // Only the first row whose topic index equals the posted string gets delStatus 1, and the
        // whole list is redrawn even when no row matches.
        RxBus.subscribeString(this, new RxBus.TextListener() {
            @Override
            public void onText(String eventCode) {
                List<PostItem> postItems = adapter.getData();
                for (int i = 0; i < postItems.size(); i++) {
                    if (postItems.get(i).getTopicIndex().equals(eventCode)) {
                        postItems.get(i).setDelStatus(1);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The fragment is both the lifecycle owner, whose ON_DESTROY disposes pending requests,
        // and the MessageListView that receives the pages.
        messagePresenter = new MessagePresenterImpl(this, this);
        replyPresenter = new ReplyPresenterImpl(this, this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        emptyView = new EmptyView(getContext());
        emptyView.setTag(this);
        // Sets the empty view's starting state before any page arrives; showMessages and
        // startSplash later switch it to state 2 or 3.
        ViewUtils.showState(emptyView, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerBuilder.with(getContext())
                .setDefaults()
                .size(10)
                .build()
                .addTo(recyclerView);
        // The adapter starts with no data; rows only arrive through setNewData or addData in
        // showMessages.
        adapter = new ReplyAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PostItem post = (PostItem) ReplyFragment.this.adapter.getItem(position);
                // A position with no item is ignored.
                if (post == null) {
                    return;
                }
                // Rows whose comment status is 1 only show a toast and open nothing.
                if (post.getCommentStatus() == 1) {
                    ToastUtils.showShort(getString(R.string.comment_is_delete));
                    return;
                }
                // Rows without reply content open the topic or article at the comment's floor.
                // Rows with reply content open the reply thread instead, sliding in from the
                // bottom when MainActivity hosts this fragment.
                if (TextUtils.isEmpty(post.getReplyContent())) {
                    if (post.isArticle() == 0) {
                        // Topic detail gets the topic index plus the row's comment id as the floor
                        // to scroll to; scroll mode 3 is passed as is.
                        Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                        intent.putExtra("common_intent_data", post.getTopicIndex());
                        intent.putExtra("scroll_to_comment", 3);
                        intent.putExtra("scroll_to_floor", post.getCommentId());
                        startActivity(intent);
                    } else {
                        // Article rows use the article's own id and floor rather than the row's
                        // comment id.
                        ArticleDetailActivity.launchToFloor(getContext(), post.getArticle().getId(), post.getArticle().getFloor());
                    }
                } else {
                    MoreReplyActivity.start(getContext(), post.getTopicIndex(), post.getFloorCommentId(), post.getFloor(), post.getCommentId(), post.isArticle());
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).slideInFromBottom();
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final PostItem post = (PostItem) ReplyFragment.this.adapter.getItem(position);
                if (post == null) {
                    return;
                }
                // tvMore opens the reply dialog, behind the same commentStatus 1 guard as a row
                // click.
                if (view.getId() == R.id.tvMore) {
                    if (post.getCommentStatus() == 1) {
                        ToastUtils.showShort(getString(R.string.comment_is_delete));
                        return;
                    }
                    showReplyDialog(post);
                } else if (view.getId() == R.id.tvTag) {
                    // The tag opens the community only for topic rows, tracking the community name
                    // as label; on article rows the tap does nothing.
                    if (post.isArticle() == 0) {
                        //点击进入 论坛详情
                        EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_message_replay_community), post.getCommunityName());
                        ActivityNavigator.openCommunity(getContext(), post.getCommunityId());
                    }
                } else if (view.getId() == R.id.cardView) {
                    if (post.isArticle() == 0) {
                        // Here topic detail receives the whole PostItem as a Parcelable, unlike
                        // the row click, which passes only the topic index.
                        ActivityNavigator.startActivityWithParcelable(ReplyFragment.this, TopicDetailActivity.class, post);
                    } else {
                        // The article opens at its top, with no floor extra.
                        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                        intent.putExtra("common_intent_data", post.getArticle().getId());
                        startActivity(intent);
                    }
                }
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Starts loading page 1 only once the adapter exists, because showMessages writes into it.
        onFinish();
    }

    private void showReplyDialog(final PostItem post) {
        // Replying needs a signed-in user; an empty user id opens LoginActivity and no dialog
        // appears.
        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
            ActivityNavigator.startActivity(getContext(), LoginActivity.class);
            return;
        }
        EventTracker.trackEvent(getContext(), getString(R.string.event_message_replay_comment));
        final int floor = post.getFloor();
        ReplyDialogFragment replyDialogFragment;
        // Floor 0 gives a dialog with no addressee; any other floor names the author, falling back
        // to the masked phone when the nickname is empty.
        if (floor == 0) {
            replyDialogFragment = new ReplyDialogFragment();
        } else {
            String nickName = TextUtils.isEmpty(post.getNickname()) ? StringUtils.maskPhoneNumber(post.getPhone()) : post.getNickname();
            replyDialogFragment = ReplyDialogFragment.newInstance(nickName);
        }
        replyDialogFragment.setSendListener(new ReplyDialogFragment.SendListener() {
            @Override
            public void onReplySend(String content) {
                // This loading dialog stays up until showGame or showLoading dismisses it.
                showDefaultLoadingDialog();
                String token = post.getToken();
                // A row with no reply content answers its replyCommentId, a row with reply content
                // answers its own commentId; for example empty reply content and replyCommentId 42
                // give commentId 42.
                int commentId = TextUtils.isEmpty(post.getReplyContent()) ? post.getReplyCommentId() : post.getCommentId();
                // Article rows (isArticle 1) go to submitReply and all others to submitTopicReply,
                // both with the same arguments.
                if (post.isArticle() == 1) {
                    replyPresenter.submitReply(post.getTopicIndex(), token, content, floor, commentId);
                } else {
                    replyPresenter.submitTopicReply(post.getTopicIndex(), token, content, floor, commentId);
                }
            }
        });
        replyDialogFragment.show(getChildFragmentManager(), ReplyDialogFragment.class.getSimpleName());
    }

    @Override
    public void onFinish() {
        // The null check makes calls before initViewsWithRoot creates the presenter do nothing;
        // type 1 and page size 10 are fixed and only the page varies.
        if (messagePresenter != null) {
            messagePresenter.loadMessages(1, currentPage, 10);
        }
    }

    @Override
    public void showMessages(List<PostItem> posts) {
        // When finishLoading returns 1 the list is replaced, with empty state 2 for a null or
        // empty page and 3 otherwise; any other return appends a non-null page and leaves the
        // empty view as it was.
        if (ViewUtils.finishLoading(smartRefreshLayout, currentPage, posts) == 1) {
            if (posts == null || posts.size() == 0) {
                emptyView.showState(2);
            } else {
                emptyView.showState(3);
            }
            adapter.setNewData(posts);
        } else if (posts != null) {
            adapter.addData(posts);
        }
        // BadgeEvent(0) is posted after every delivered page, appended ones included.
        RxBus.getInstance().post(new BadgeEvent(0));
    }

    @Override
    public void startSplash() {
        // Keeps the current rows, picks the empty state from whether the adapter holds any, and
        // stops the refresh or load indicator with a null page.
        if (adapter.getData().size() == 0) {
            emptyView.showState(2);
        } else {
            emptyView.showState(3);
        }
        ViewUtils.finishLoading(smartRefreshLayout, currentPage, null);
        // Undoes the increment from onLoadMore: after page 3 comes back empty currentPage returns
        // to 2, so the next load-more asks for page 3 again; page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request; startSplash rolls it back when that page
        // fails or comes back empty.
        currentPage++;
        onFinish();
    }

    @Override
    public void onRefresh() {
        // Only scrolls back to the first row; reloading happens in the RefreshLayout variant.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh goes back to page 1 and reloads it.
        currentPage = 1;
        onFinish();
    }

    @Override
    public void showGame(ChildComment comment) {
        // Closes the dialog opened in onReplySend and shows a toast; the list is not reloaded.
        dismissLoadingDialog();
        ToastUtils.showShort(getString(R.string.reply_success));
    }

    @Override
    public void showLoading() {
        // Only dismisses the dialog opened in onReplySend; nothing new is shown.
        dismissLoadingDialog();
    }
}
