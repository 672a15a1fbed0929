/*
 * Shows the current user's integral history as a paged list with pull-to-refresh and load-more,
 * fetched ten records a page through IntegralDetailPresenter. The first request is made at the end
 * of initViewsWithRoot; refresh and load-more set page and then call onFinish again. Results come
 * back through showRecords, which replaces or extends the adapter rows, or through startSplash,
 * which sets the empty view from the rows shown and steps page back by one.
 */
package com.lannevo.gamecommunity.ui.user.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.integral.IntegralDetail;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.ui.user.adapter.IntegralDetailAdapter;
import com.lannevo.gamecommunity.ui.user.presenter.IntegralDetailPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.IntegralDetailPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.RecordListView;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class IntegralDetailFragment extends BaseFragment implements RecordListView, OnRefreshLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.coverView)
    View coverView;

    private IntegralDetailAdapter adapter;
    private int page = 1;

    private IntegralDetailPresenter presenter;

    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_detail;
    }

    public static IntegralDetailFragment newInstance() {
        return new IntegralDetailFragment();
    }

    @Override
    public void initViewsWithRoot(View root) {
        // The cover view is hidden at once, and nothing in this fragment shows it again.
        coverView.setVisibility(View.GONE);

        presenter = new IntegralDetailPresenterImpl(this, this);
        emptyView = new EmptyView(getContext());
        // The empty view gets its icon and two text strings here, with "" and null for the last
        // two arguments.
        ViewUtils.showEmptyForum(emptyView, R.drawable.ic_empty_integral, getString(R.string.no_data), getString(R.string.no_data_record), "", null);
        emptyView.setTag(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new IntegralDetailAdapter(null);
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The first request runs only after the adapter and empty view are attached, so its result
        // has somewhere to go.
        onFinish();
    }

    @Override
    public void onFinish() {
        // 10 is the page size sent with every request.
        presenter.loadIntegralDetails(page, 10);
    }

    @Override
    public void showRecords(List<IntegralDetail> records) {
        // When finishLoading returns 1, the records replace the list and the empty view state
        // depends on whether any arrived. Any other return appends them and leaves the empty view
        // state unchanged.
        if (ViewUtils.finishLoading(smartRefreshLayout, page, records) == 1) {
            if (records == null || records.size() == 0) {
                emptyView.showState(2);
            } else {
                emptyView.showState(3);
            }
            adapter.setNewData(records);
        } else {
            adapter.addData(records);
        }
    }

    @Override
    public void startSplash() {
        // The empty view state comes from the rows already in the adapter, not from a new result.
        int count = adapter.getData().size();
        if (count == 0) {
            emptyView.showState(2);
        } else {
            emptyView.showState(3);
        }
        ViewUtils.finishLoading(smartRefreshLayout, page, null);
        // Undoing onLoadMore's increment makes the next pull-up ask for the same page again. For
        // example, a call at page 3 sets page to 2, and the next load-more requests 3. Page 1 is
        // never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        onFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        onFinish();
    }
}
