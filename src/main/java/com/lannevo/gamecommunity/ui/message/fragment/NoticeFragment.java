/*
 * Shows system notices in a paged, pull-to-refresh list. It follows the same request cycle as the
 * like list, with 3 as the first loadMessages argument and a BadgeEvent(2) posted after each
 * result. There is no divider and no RxBus subscription here. The only click handling opens a
 * notice's URL in WebViewActivity after recording a tracking event.
 */
package com.lannevo.gamecommunity.ui.message.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.comment.PostItem;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.message.adapter.NoticeAdapter;
import com.lannevo.gamecommunity.ui.message.callback.MessageListView;
import com.lannevo.gamecommunity.ui.message.persenter.MessagePresenter;
import com.lannevo.gamecommunity.ui.message.persenter.impl.MessagePresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.event.BadgeEvent;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class NoticeFragment extends BaseFragment implements MessageListView, OnRefreshLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    EmptyView emptyView;

    private NoticeAdapter adapter;
    private MessagePresenter presenter;
    /**
     * Page number for the next request. It is reset to 1 on refresh, incremented on load-more and
     * stepped back by startSplash.
     */
    private int page = 1;


    public static NoticeFragment newInstance(){
        return new NoticeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply;
    }

    @Override
    public void initViewsWithRoot(View root) {
        presenter = new MessagePresenterImpl(this, this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        emptyView = new EmptyView(getContext());
        emptyView.setTag(this);
        // State 1 shows until a result arrives, then 2 for an empty list or 3 when there is data.
        emptyView.showState(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new NoticeAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Notices without a URL ignore clicks; NoticeAdapter also hides their detail row.
                PostItem listData = (PostItem) NoticeFragment.this.adapter.getItem(position);
                if (listData == null || TextUtils.isEmpty(listData.getUrl()))
                    return;
                EventTracker.trackEvent(getContext(), getString(R.string.event_message_replay_notice_detail));
                ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, listData.getUrl());
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the current page with 10 as the last argument. The null check covers calls made
     * before initViewsWithRoot creates the presenter.
     */
    @Override
    public void onFinish() {
        if (presenter != null) {
            presenter.loadMessages(3, page, 10);
        }
    }

    /**
     * Scrolls only; reloading happens in onRefresh(RefreshLayout).
     */
    @Override
    public void onRefresh() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showMessages(List<PostItem> list) {
        // A return of 1 from finishLoading replaces the list and sets empty state 2 for no data or
        // 3 otherwise. Other returns append the list when it is non-null.
        int type = ViewUtils.finishLoading(smartRefreshLayout, page, list);
        if (type == 1) {
            if (list == null || list.size() == 0) {
                emptyView.showState(2);
            } else {
                emptyView.showState(3);
            }
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        RxBus.getInstance().post(new BadgeEvent(2));
    }

    /**
     * Restores the empty view state from the data already shown. The page moves back one unless it
     * is at 1, so a load-more that did not deliver page 2 asks for page 2 again next time.
     */
    @Override
    public void startSplash() {
        if (adapter.getData().size() == 0) {
            emptyView.showState(2);
        } else {
            emptyView.showState(3);
        }
        ViewUtils.finishLoading(smartRefreshLayout, page, null);
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before requesting; startSplash rolls this back if nothing is delivered.
        page++;
        onFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1.
        page = 1;
        onFinish();
    }
}
