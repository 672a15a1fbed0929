/*
 * Loads country area codes from the shared API client and hands the list to the attached view. The
 * request is bound through AutoDispose to the owner's ON_DESTROY event, so the subscription is
 * dropped when the screen is destroyed. destroy() separately clears the view reference, and the
 * success callback checks that reference before touching it.
 */
package com.lannevo.gamecommunity.ui.login.presenters.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.region.CountryCode;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.login.view.AreaCodeView;
import com.lannevo.gamecommunity.ui.login.presenters.AreaCodeLoader;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class AreaCodePresenterImpl extends BasePresenterImpl implements AreaCodeLoader {

    /**
     * Cleared by destroy(); onSuccess treats null as no screen to update.
     */
    private AreaCodeView view;
    public AreaCodePresenterImpl(LifecycleOwner lifecycle, AreaCodeView view) {
        super(lifecycle);
        this.view=view;
    }

    @Override
    public void loadAreaCodes() {
        GameCommunityApi.getInstance().fetchAreaCodes().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<CountryCode>>>() {
            @Override
            public void onSuccess(CommunityResponse<List<CountryCode>> communityResponse) {
                if (view!=null){
                    view.showAreaCodes(communityResponse.getData());
                }
            }

            @Override
            public void onSuccessEmpty() {
                // An empty successful result shows nothing and passes the current view reference
                // to detachView.
                detachView(view);
            }
        });
    }

    @Override
    public void destroy() {
        this.view=null;
    }
}
