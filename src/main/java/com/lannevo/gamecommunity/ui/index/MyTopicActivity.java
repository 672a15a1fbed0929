/*
 * Shows the user's own topics as a paged list. topicPresenter loads pages of ten and answers
 * through showTasks or startSplash. Pull-to-refresh and load-more change the shared pageIndex
 * before each request. Item taps open the topic detail, and child clicks go to shared community
 * handling along with likePresenter. onItemClick2 plays a like animation and then updates the
 * topic locally. A topic is also removed when an RxBus string matches its topic index, or when a
 * result arrives for request code 512.
 */
package com.lannevo.gamecommunity.ui.index;

import android.animation.Animator;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.community.adapter.TopicAdapter;
import com.lannevo.gamecommunity.ui.share.presenter.ItemClickListener;
import com.lannevo.gamecommunity.ui.share.presenter.ViewActionListener;
import com.lannevo.gamecommunity.ui.share.presenter.impl.LikeViewPresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.ui.user.presenter.MyTopicPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.GetMyTopicPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.TaskView;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Iterator;
import java.util.List;

public class MyTopicActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, ItemClickListener, TaskView, OnRefreshLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * A 1-based page number shared by onFinish, onLoadMore and the result callbacks. It is
     * advanced before a load-more request and stepped back by startSplash.
     */
    private int pageIndex = 1;
    private EmptyView emptyView;
    private TopicAdapter adapter;
    private MyTopicPresenter topicPresenter;
    private ViewActionListener likePresenter;

    @Override
    public void onFinish() {
        // Loads whatever pageIndex currently holds with a page size of 10; onRefresh sets it to 1
        // first.
        topicPresenter.loadMyTopics(pageIndex, 10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_topic;
    }

    @Override
    public void initViews() {
        likePresenter = new LikeViewPresenterImpl(this, this);
        topicPresenter = new GetMyTopicPresenterImpl(this, this);
        RxBus.subscribeString(this, new RxBus.TextListener() {
            @Override
            public void onText(String text) {
                // Removes only the first topic whose index equals the bus text, then redraws. A
                // text that matches nothing leaves the data unchanged but still triggers
                // notifyDataSetChanged.
                for (Iterator<Topic> iterator = adapter.getData().iterator(); iterator.hasNext(); ) {
                    if (iterator.next().getTopicIndex().equals(text)) {
                        iterator.remove();
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        emptyView = new EmptyView(this);
        ViewUtils.showEmpty(emptyView, getString(R.string.empty_content), getString(R.string.empty_post_tip));
        // State 1 is shown until the first response. showTasks and startSplash later switch it to
        // 2, 3 or 4.
        emptyView.showState(1);
        emptyView.setTag(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data, so the empty view set below is what shows until a page arrives.
        adapter = new TopicAdapter(null, true);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Topic topic = MyTopicActivity.this.adapter.getItem(position);
                ActivityNavigator.startActivityWithParcelable(MyTopicActivity.this, TopicDetailActivity.class, topic);
            }
        });
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        onFinish();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_post);
    }

    @Override
    public void showTasks(List<Topic> requestTaskList) {
        // The empty view state depends only on whether this response has items, not on which page
        // it is.
        if (requestTaskList == null || requestTaskList.size() == 0) {
            emptyView.showState(2);
        } else {
            emptyView.showState(3);
        }
        // The return value of finishLoading chooses between replacing and appending. A result of 1
        // replaces the whole list with this page; any other value appends the page, unless it is
        // null.
        if (ViewUtils.finishLoading(smartRefreshLayout, pageIndex, requestTaskList) == 1) {
            adapter.setNewData(requestTaskList);
        } else if (requestTaskList != null) {
            adapter.addData(requestTaskList);
        }
    }

    @Override
    public void startSplash() {
        // Only the first page switches the empty view to state 4; for a later page the rows
        // already loaded stay as they are.
        if (pageIndex == 1) {
            emptyView.showState(4);
        }
        ViewUtils.finishLoading(smartRefreshLayout, pageIndex, null);
        // Undoes the increment from onLoadMore so the same page is asked for again. If pageIndex 3
        // fails it drops to 2, and the next load-more requests 3 once more. Page 1 is never
        // lowered to 0.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        pageIndex = 1;
        onFinish();
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        pageIndex++;
        topicPresenter.loadMyTopics(pageIndex, 10);
    }

    @Override
    public void onItemClick2(int position, final View view) {
        dismissLoadingDialog();
        // The topic is captured at tap time, so the end-of-animation update changes the object
        // that was tapped.
        final Topic topic = adapter.getItem(position);
        final LottieAnimationView lottieView = view.findViewById(R.id.lottie);
        final ImageView heartView = view.findViewById(R.id.ivHeart);
        lottieView.setVisibility(View.VISIBLE);
        heartView.setVisibility(View.INVISIBLE);
        // Clearing old listeners first stops a reused row view from running an earlier topic's end
        // callback when this animation ends.
        lottieView.removeAllAnimatorListeners();
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lottieView.setVisibility(View.GONE);
                heartView.setVisibility(View.VISIBLE);
                heartView.setImageResource(R.drawable.ic_heart_like);
                // The like is applied only locally and only when the animation ends: the status
                // becomes 1 and the count goes up by one, for example from 4 to 5.
                topic.setAppreciateStatus(1);
                topic.setAppreciate(topic.getAppreciate() + 1);
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        lottieView.playAnimation();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes this.adapter, not the adapter parameter, to the shared handler together with
        // likePresenter.
        ViewUtils.handleCommunityItemClick(this, this.adapter, view, position, getSupportFragmentManager(), likePresenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 512 that carries data removes a topic; every
        // other result is ignored.
        if (requestCode == 512 && resultCode == RESULT_OK && data != null) {
            ViewUtils.removeDeletedTopic(adapter, data);
        }
    }
}
