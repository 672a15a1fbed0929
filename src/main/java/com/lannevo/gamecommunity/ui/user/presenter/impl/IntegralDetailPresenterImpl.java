/*
 * Fetches a page of integral detail records for a category and shows them in a RecordListView
 * through showRecords. The request uses AutoDispose's default lifecycle scope, so it ends at the
 * event opposite to the state at call time. Every outcome that does not show records ends in the
 * inherited detachView. destroy() nulls the view, so late callbacks skip showRecords.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.integral.IntegralDetail;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.IntegralDetailPresenter;
import com.lannevo.gamecommunity.ui.user.view.RecordListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class IntegralDetailPresenterImpl extends BasePresenterImpl implements IntegralDetailPresenter {

    private RecordListView view;

    public IntegralDetailPresenterImpl(LifecycleOwner lifecycle, RecordListView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void loadIntegralDetails(int categoryId,int page) {
        GameCommunityApi.getInstance().fetchIntegralDetails(categoryId,page)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new ResultObserver<CommunityResponse<List<IntegralDetail>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<IntegralDetail>> result) {
                        // A null list and a cleared view both lead to detachView. An empty but
                        // non-null list still goes to showRecords.
                        if (view != null && result.getData() != null) {
                            view.showRecords(result.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }
}
