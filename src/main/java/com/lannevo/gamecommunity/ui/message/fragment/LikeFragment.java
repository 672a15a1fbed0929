/*
 * Shows the user's like messages in a paged, pull-to-refresh list. initViewsWithRoot creates the
 * presenter, the empty view, the divider and the LikeAdapter. Every load goes through onFinish
 * with the current page. The presenter answers through showMessages, or through startSplash, and
 * both close the refresh layout's loading state. The page field is shared state: refresh resets it
 * to 1, load-more increments it before requesting, and startSplash steps it back. A string posted
 * on RxBus flags the matching item as deleted, so LikeAdapter redraws it with the deleted-topic
 * text.
 */
package com.lannevo.gamecommunity.ui.message.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.BadgeEvent;
import com.lannevo.gamecommunity.model.comment.PostItem;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.message.adapter.LikeAdapter;
import com.lannevo.gamecommunity.ui.message.callback.MessageListView;
import com.lannevo.gamecommunity.ui.message.persenter.MessagePresenter;
import com.lannevo.gamecommunity.ui.message.persenter.impl.MessagePresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class LikeFragment extends BaseFragment implements MessageListView, OnRefreshLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initViewsWithRoot rather than bound from the layout, then handed to the adapter
     * as its empty view.
     */
    EmptyView emptyView;

    private LikeAdapter adapter;
    private MessagePresenter presenter;
    /**
     * Page number for the next request, starting at 1.
     */
    private int page = 1;


    public static LikeFragment newInstance(){
        return new LikeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply;
    }

    @Override
    public void initViewsWithRoot(View root) {
        // Marks the topic with the received index as deleted
        RxBus.subscribeString(this, new RxBus.TextListener() {
            @Override
            public void onText(String text) {
                // Only the first item whose topic index equals the text is changed; the whole list
                // is then redrawn.
                List<PostItem> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTopicIndex().equals(text)) {
                        list.get(i).setDelStatus(1);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        presenter = new MessagePresenterImpl(this, this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        emptyView = new EmptyView(getContext());
        emptyView.setTag(this);
        // State 1 shows until the first result arrives. showMessages and startSplash then switch
        // to 2 when there is no data and 3 otherwise.
        emptyView.showState(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerBuilder.with(getContext())
                .setDefaults()
                .size(10)
                .build()
                .addTo(recyclerView);
        // Starts with null data; items arrive through setNewData or addData in showMessages.
        adapter = new LikeAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter field rather than the callback parameter. It
                // does nothing when there is no item at that position.
                PostItem topicListData = (PostItem) LikeFragment.this.adapter.getItem(position);
                if (topicListData==null){
                    return;
                }
                Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                // This path passes only the topic index under "common_intent_data". The card click
                // below passes the whole item as a Parcelable instead.
                intent.putExtra("common_intent_data", topicListData.getTopicIndex());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PostItem item = (PostItem)LikeFragment.this.adapter.getItem(position);
                if (item==null){
                    return;
                }
                // tvTag and cardView are the ids LikeAdapter registers for child clicks. tvTag
                // opens the item's community by id.
                if (view.getId() == R.id.tvTag){
                    ActivityNavigator.openCommunity(LikeFragment.this.getContext(), item.getCommunityId());
                }else if (view.getId()==R.id.cardView){
                    ActivityNavigator.startActivityWithParcelable(LikeFragment.this, TopicDetailActivity.class, item);
                }
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Requests the current page, passing 2 as the first argument and 10 as the last. onLoadMore
     * and onRefresh set page before calling here. The null check skips the request if the
     * presenter has not yet been created in initViewsWithRoot.
     */
    @Override
    public void onFinish() {
        if (presenter != null) {
            presenter.loadMessages(2, page, 10);
        }
    }

    /**
     * Only scrolls to the top; reloading happens in onRefresh(RefreshLayout).
     */
    @Override
    public void onRefresh() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showMessages(List<PostItem> list) {
        // A return of 1 replaces the adapter's data and updates the empty view. Any other return
        // appends the list when it is non-null. Either way, a BadgeEvent(1) is posted afterwards.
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
        RxBus.getInstance().post(new BadgeEvent(1));
    }

    /**
     * The empty view state is taken from the data already shown. The page then steps back so a
     * load-more that did not deliver is retried: page 3 becomes 2, and the next load-more asks for
     * 3 again. Page 1 stays at 1.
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
        // Moves to the next page before requesting; startSplash undoes this if the request does
        // not deliver.
        page++;
        onFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts again from the first page. showMessages then replaces the data rather than
        // appending when finishLoading returns 1.
        page = 1;
        onFinish();
    }
}
