/*
 * Loads one page of information items and passes the list to an InformationListView. A success
 * with a list shows it. A success with null data, or one that arrives after destroy() has nulled
 * the view, goes to the inherited detachView instead. The subscription is disposed at the owner's
 * ON_DESTROY.
 */
package com.lannevo.gamecommunity.ui.index.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.InformationItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.InformationPresenter;
import com.lannevo.gamecommunity.ui.index.view.InformationListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class InformationPresenterImpl extends BasePresenterImpl implements InformationPresenter {


    /**
     * Nulled by destroy(). The success path tests it in the same condition as the data check.
     */
    private InformationListView view;

    public InformationPresenterImpl(LifecycleOwner lifecycle, InformationListView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadInformation(int page, int pageSize) {
        // page and pageSize go to fetchInformationList unchanged; for example, loadInformation(1,
        // 10) forwards 1 and 10.
        GameCommunityApi.getInstance()
                .fetchInformationList(page, pageSize)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<InformationItem>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<InformationItem>> response) {
                        // The list is shown only when both the view and the data are non-null. If
                        // either is null the else branch runs, so detachView can receive a null
                        // view.
                        if (view != null && response.getData() != null) {
                            view.showInformationList(response.getData());
                        } else {
                            detachView(view);
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // On an empty result the view stays attached and only receives
                        // startSplash.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        view = null;
    }


}
