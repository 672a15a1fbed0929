/*
 * Shows a pull-to-refresh list of community categories with a header strip of topic items. A retry
 * on the status view, or a pull, calls onPageReady, which asks the presenter to load. The
 * presenter then reports back through showClassifyData or onLoadFailed. When at most one category
 * comes back, the fragment puts a CommunityFragment in its place. A tap on a row, on the row's
 * tvEnter button or on a topic inside the row goes through the same listener, which logs an event
 * and opens the category's link.
 */
package com.lannevo.gamecommunity.ui.community.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.community.ClassifyItem;
import com.lannevo.gamecommunity.entity.community.ClassifyResponse;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.community.adapter.ClassifyHeadAdapter;
import com.lannevo.gamecommunity.ui.community.adapter.ClassifyTopicAdapter;
import com.lannevo.gamecommunity.ui.community.presenters.CommunityClassifyPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.CommunityClassifyPresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.CommunityClassifyView;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CommunityClassifyFragment extends BaseFragment implements CommunityClassifyView, OnRefreshListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private View emptyView;
    private View topLayout;
    private RecyclerView headRecyclerView;
    private TextView allTextView;
    private View spaceView;

    private ClassifyHeadAdapter headAdapter;
    private CommunityClassifyAdapter classifyAdapter;
    private CommunityClassifyPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_classify;
    }

    @Override
    public void initViews(View rootView) {
        // Status view used as the list's empty view; tapping it sets state 1 and loads again.
        emptyView = ViewUtils.showEmptyDefault(View.inflate(getContext(), R.layout.layout_status, null), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.showState(emptyView, 1);
                onPageReady();
            }
        });
        emptyView.setTag(this);
        // The header adapter must exist before createHeaderView, which attaches it to the header
        // list and sets its click listener.
        headAdapter = new ClassifyHeadAdapter(null);
        View headerView = createHeaderView();

        presenter = new CommunityClassifyPresenterImpl(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Only pull-to-refresh is offered; the whole list arrives in one response.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        classifyAdapter = new CommunityClassifyAdapter(null);
        // Positions here index the data list, since the header is not counted, and getItem returns
        // null when a position is out of range, so the check skips such clicks. Clicks on topics
        // inside a row also reach this listener, forwarded with the row's index, so they open the
        // category link too.
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyItem item = classifyAdapter.getItem(position);
                if (item != null) {
                    EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_community_name), item.getName());
                    ActivityNavigator.navigate(getActivity(), item.getLink());
                }
            }
        });
        // Fires for the tvEnter button registered in convert and does the same as a tap on the
        // whole row.
        classifyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyItem item = classifyAdapter.getItem(position);
                if (item != null) {
                    EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_community_name), item.getName());
                    ActivityNavigator.navigate(getActivity(), item.getLink());
                }
            }
        });
        // The header view scrolls as the list's first item, and emptyView is shown when the list
        // has no data.
        classifyAdapter.addHeaderView(headerView);
        classifyAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(classifyAdapter);
    }

    /**
     * Builds the header from its own layout: a horizontal list of head topics spaced 10dp apart
     * including the outer edges, with a spacer view set to the status bar height.
     */
    private View createHeaderView() {
        View view = View.inflate(getContext(), R.layout.recycler_item_commnuity_classify_head, null);
        topLayout = view.findViewById(R.id.topLayout);
        headRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        spaceView = view.findViewById(R.id.space);
        allTextView = (TextView) view.findViewById(R.id.tvAll);

        headRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        DividerBuilder.with(getContext()).horizontal().spacing(DisplayUtils.dpToPxSystem(10f)).includeEdge().build().attachTo(headRecyclerView);
        headRecyclerView.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyResponse.TopicItem item = headAdapter.getItem(position);
                ActivityNavigator.navigate(getActivity(), item.getLink());
            }
        });
        ViewUtils.setStatusBarHeight(spaceView);
        return view;
    }

    @Override
    public void onPageReady() {
        // Shared by the first load, pull-to-refresh and the retry tap on the status view.
        presenter.loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onPageReady();
    }

    @Override
    public void onLoadFailed() {
        // Stops the refresh animation before the status view switches to state 2.
        smartRefreshLayout.finishRefresh();
        ViewUtils.updateStateLayout(emptyView, 2, false);
    }

    @Override
    public void showClassifyData(ClassifyResponse response) {
        // Stops the refresh animation whatever the response holds.
        smartRefreshLayout.finishRefresh();
        if (response == null) {
            ViewUtils.updateStateLayout(emptyView, 2, false);
            return;
        }
        // With no category or a single one, the community page is shown directly
        if (response.getClassifyList() == null || response.getClassifyList().size() == 1) {
            getFragmentManager().beginTransaction().replace(R.id.contentLayout, CommunityFragment.newInstance(-1, "")).commit();
        } else {
            // With two or more categories the list is filled here; the header is shown only when
            // head topics exist.
            classifyAdapter.setNewData(response.getClassifyList());

            if (response.getHeadList() != null && response.getHeadList().size() > 0) {
                topLayout.setVisibility(View.VISIBLE);
                headAdapter.setNewData(response.getHeadList());
            } else {
                // Adds status bar height to the top padding of tvAll only while topLayout is not
                // yet GONE. A second refresh with no head topics therefore does not add it twice.
                if (topLayout.getVisibility() != View.GONE) {
                    allTextView.setPadding(allTextView.getPaddingLeft(), allTextView.getPaddingTop() + DisplayUtils.getStatusBarHeight(),
                            allTextView.getPaddingRight(), allTextView.getPaddingBottom());

                }
                topLayout.setVisibility(View.GONE);
            }
        }

        // Example: one category replaces this fragment and still sets state 3 here. A null list
        // also replaces it but ends in state 2 below, as does an empty list, which stays in this
        // fragment.
        if (response.getClassifyList() != null && response.getClassifyList().size() != 0) {
            ViewUtils.showState(emptyView, 3);
            return;
        }
        ViewUtils.updateStateLayout(emptyView, 2, false);
    }

    /**
     * Row adapter that also listens for clicks from each row's topic list. It turns those clicks
     * into clicks on the row itself.
     */
    public static class CommunityClassifyAdapter extends BaseQuickAdapter<ClassifyItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        private CommunityClassifyAdapter(List<ClassifyItem> data) {
            super(R.layout.recycler_item_community_classify, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassifyItem item) {
            Context context = helper.itemView.getContext();

            ImageView ivAvatar = helper.itemView.findViewById(R.id.ivAvatar);
            TextView tvName = helper.itemView.findViewById(R.id.tvName);
            TextView tvTag = helper.itemView.findViewById(R.id.tvTag);
            // Taps on tvEnter go to the fragment's item child click listener.
            helper.addOnClickListener(R.id.tvEnter);

            GlideUtils.loadWithPlaceholder(ivAvatar, item.getAvatar(), R.drawable.place_holder_default_post);
            tvName.setText(item.getName());
            // Shows the first tag's name, or the literal "无" when the tag list is null or empty.
            tvTag.setText(item.getTags() == null || item.getTags().size() == 0 ? "无" : item.getTags().get(0).getName());
            RecyclerView recyclerView = helper.itemView.findViewById(R.id.recyclerView);
            // The row position is read back when one of its topics is clicked
            recyclerView.setTag(helper.getAdapterPosition() - getHeaderLayoutCount());
            // Rows are recycled, so the decoration from an earlier bind is removed first;
            // otherwise spacing would pile up on every rebind.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            DividerBuilder.with(context).horizontal().spacing(DisplayUtils.dpToPxSystem(1f)).build().attachTo(recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Each bind builds a new topic adapter over this category's topics, with this adapter
            // as its click listener.
            ClassifyTopicAdapter topicAdapter = new ClassifyTopicAdapter(item.getTopics());
            topicAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(topicAdapter);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (getOnItemClickListener() == null) {
                return;
            }
            if (view.getParent() instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                getOnItemClickListener().onItemClick(adapter, view, (int) recyclerView.getTag());
            }
        }
    }
}
