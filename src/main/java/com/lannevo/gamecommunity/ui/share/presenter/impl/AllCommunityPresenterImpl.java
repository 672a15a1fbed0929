/*
 * Requests the list of CommunityItem when dismiss() is called and passes the response data
 * straight to the view's showItems; an empty success calls startSplash instead. The subscription
 * ends at the owner's ON_DESTROY, and destroy() clears the view so results arriving afterwards are
 * dropped.
 */
package com.lannevo.gamecommunity.ui.share.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.media.CommunityItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.share.presenter.Dismissable;
import com.lannevo.gamecommunity.ui.share.presenter.ShareListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * Loads every community (/App/Community/allCommunity) into the view's showItems; without a list
 * the view hears startSplash.
 */
public class AllCommunityPresenterImpl extends BasePresenterImpl implements Dismissable {

    private ShareListView view;

    public AllCommunityPresenterImpl(LifecycleOwner lifecycle, ShareListView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void dismiss() {
        // Each call starts a new request and calls are not merged, so the view may get showItems
        // once per call, in whatever order the responses arrive.
        GameCommunityApi.getInstance().fetchAllCommunities()
                .as(AutoDispose.<CommunityResponse<List<CommunityItem>>>autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<CommunityItem>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<CommunityItem>> response) {
                        if (view != null) {
                            // The data goes to the view as it came, with no copy and no null
                            // check.
                            view.showItems(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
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
