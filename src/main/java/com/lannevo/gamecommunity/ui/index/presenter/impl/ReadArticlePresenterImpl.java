/*
 * Reports an article as read through reportArticleRead. Nothing is shown, because this presenter
 * holds no view. The request is still tied to the owner's ON_DESTROY, so a report still in flight
 * when the owner is destroyed is disposed.
 */
package com.lannevo.gamecommunity.ui.index.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.ReadArticlePresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class ReadArticlePresenterImpl extends BasePresenterImpl implements ReadArticlePresenter {


    public ReadArticlePresenterImpl(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    /**
     * Empty because there is no view reference to release; AutoDispose handles the disposal of the
     * request.
     */
    @Override
    public void destroy() {

    }

    @Override
    public void markArticleRead(String objectId) {
        // objectId is forwarded unchanged. Each call sends a separate report, including repeated
        // calls for the same id.
        GameCommunityApi.getInstance()
                .reportArticleRead(objectId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse>() {
                    // Only success is overridden, and its response is ignored. The only effect of
                    // markArticleRead is issuing reportArticleRead with objectId.
                    @Override
                    public void onSuccess(CommunityResponse response) {

                    }
                });
    }
}
