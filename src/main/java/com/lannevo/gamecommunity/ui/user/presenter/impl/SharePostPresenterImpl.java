/*
 * Fetches banner items as share posters and hands them to SharePostView, or calls startSplash when
 * the reply is an empty success. Each loadPosters() call subscribes a new request with its own
 * observer. The view field is shared by both callbacks, and destroy() clears it.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.SettingsPresenter;
import com.lannevo.gamecommunity.ui.user.view.SharePostView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class SharePostPresenterImpl extends BasePresenterImpl implements SettingsPresenter {

    /**
     * Set by the constructor and cleared only by destroy(); every callback checks it for null
     * before use.
     */
    private SharePostView view;

    public SharePostPresenterImpl(LifecycleOwner lifecycle, SharePostView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadPosters() {
        // Disposal is tied to ON_DESTROY of the inherited lifecycle, so the observer is dropped
        // when the owner reaches that event even if destroy() was never called.
        GameCommunityApi.getInstance().fetchPosters()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<BannerItem>>>(){
                    @Override
                    public void onSuccess(CommunityResponse<List<BannerItem>> response) {
                        // The payload is not checked here, so showSharePosts gets getData() as it
                        // is, null included.
                        if (view != null) {
                            view.showSharePosts(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // startSplash is inherited from SplashStarter and runs only while the view
                        // is still set.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Only drops the view reference; the running request stays subscribed until ON_DESTROY
        // disposes it.
        this.view = null;
    }
}
