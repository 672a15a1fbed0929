/*
 * Shows a paged, pull-to-refresh list of the current user's projects, either followed or supported
 * depending on the type passed to newInstance. Refresh resets page to 1 and load-more raises it,
 * and both then call onFinish, which asks MineProjectPresenter for that page. Results come back
 * through the ItemListView callbacks showItems, appendItems and startSplash. These set the
 * EmptyView state, pass the page to ViewUtils.finishLoading and then replace or extend the adapter
 * rows. Tapping a row opens that project in WebViewActivity.
 */
package com.lannevo.gamecommunity.ui.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.project.Project;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.ui.user.presenter.MineProjectPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.MineProjectPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.ItemListView;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class FollowProjectFragment extends BaseFragment implements ItemListView, OnRefreshLoadMoreListener{
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ProjectAdapter adapter;

    /**
     * 0 selects followed projects and any other value selects supported projects. It is read from
     * the arguments in initViewsWithRoot.
     */
    private int type;
    /**
     * 1-based page of the latest request. onRefresh resets it and onLoadMore raises it before the
     * request is made, so the result callbacks read the page that was asked for.
     */
    private int page = 1;

    private MineProjectPresenter presenter;

    EmptyView emptyView;

    /**
     * Stores type under the "common_intent_data" key, the same key initViewsWithRoot reads back.
     * For example, newInstance(1) makes onFinish load supported projects.
     */
    public static FollowProjectFragment newInstance(int type) {
        FollowProjectFragment fragment = new FollowProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("common_intent_data", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_project;
    }

    @Override
    public void initViewsWithRoot(View root) {
        // Without arguments, type keeps its default of 0, so the fragment loads followed projects.
        if (getArguments() != null) {
            type = getArguments().getInt("common_intent_data");
        }

        emptyView = new EmptyView(getContext());
        emptyView.setTag(this);

        // The fragment fills both constructor arguments, since it is both a BaseFragment and the
        // ItemListView the presenter works with.
        presenter = new MineProjectPresenterImpl(this, this);

        // Routes pull-down to onRefresh and pull-up to onLoadMore.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        // Starts with no data. Rows arrive only through setNewData or addData in the result
        // callbacks.
        adapter = new ProjectAdapter(null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The qualified name reads the fragment's adapter field, which the listener
                // parameter of the same name hides.
                Project project = (Project) FollowProjectFragment.this.adapter.getItem(position);
                // getItem can give null for a position outside the data, and then nothing opens.
                if (project != null) {
                    WebViewActivity.startWithProject(getActivity(), project);
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFinish() {
        // Type 0 loads followed projects. Any other value loads supported projects. Both use the
        // current page.
        if (type == 0) {
            presenter.loadFollowedProjects(page);
        } else {
            presenter.loadSupportedProjects(page);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raising page before onFinish makes the request and its callbacks use the next page. For
        // example, after page 1, a pull-up requests page 2.
        page ++;
        onFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 is also the value the empty-result branch of the callbacks checks before clearing
        // the list.
        page = 1;
        onFinish();
    }

    @Override
    public void showItems(List<Project> list) {
        // A null or empty result shows state 2 and ends loading. On page 1 it clears the list;
        // on later pages, rows from earlier pages stay in the list.
        if (list == null || list.size() == 0) {
            emptyView.showState(2);
            ViewUtils.finishLoading(smartRefreshLayout, page, list);
            if (page == 1) {
                adapter.setNewData(null);
            }
        } else {
            // State 3 is set whenever rows arrive, on any page.
            emptyView.showState(3);

            // When finishLoading returns 1, this page replaces the rows. Any other return appends
            // it after the rows already shown.
            if (ViewUtils.finishLoading(smartRefreshLayout, page, list) == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
        }
    }

    @Override
    public void appendItems(List<Project> list) {
        if (list == null || list.size() == 0) {
            emptyView.showState(2);
            ViewUtils.finishLoading(smartRefreshLayout, page, list);
            if (page == 1) {
                adapter.setNewData(null);
            }
        } else {
            emptyView.showState(3);

            if (ViewUtils.finishLoading(smartRefreshLayout, page, list) == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
        }
    }

    @Override
    public void startSplash() {
        // Shows state 2 even if earlier pages are still listed, and passes a null list to
        // finishLoading, as an empty result would.
        emptyView.showState(2);

        ViewUtils.finishLoading(smartRefreshLayout, page, null);
    }

    /**
     * Non-static inner class, so bindProject can call the fragment's getString.
     */
    private class ProjectAdapter extends BaseQuickAdapter<Project, BaseViewHolder> {

        private ProjectAdapter(List<Project> data) {
            // Each row inflates recycler_item_support_project. The data may start as null, as the
            // fragment passes it.
            super(R.layout.recycler_item_support_project, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Project item) {
            bindProject(helper, item);
        }

        protected void bindProject(BaseViewHolder helper, Project project) {
            ImageView ivImage = helper.itemView.findViewById(R.id.ivImage);
            ImageView ivSupport = helper.itemView.findViewById(R.id.ivSupport);

            // The image loads through GlideUtils, with the default post drawable as its
            // placeholder.
            GlideUtils.loadWithPlaceholder(ivImage, project.getImageUrl(), R.drawable.place_holder_default_post);
            // The vote count is turned into a String by concatenating it with "" so it can fill
            // the format argument of project_vote_number.
            helper.setText(R.id.tvVoteNumber, getString(R.string.project_vote_number, project.getVoteNumber() + ""));
            helper.setText(R.id.tvName, project.getName());
            helper.setText(R.id.tvDescribe, project.getDescription());
        }
    }

}
