/*
 * Loads the current user's info and a list of banner items as two independent requests that report
 * to one ShareView. The user info goes to showUserInfo and the banners go to showShareItems, each
 * only while destroy() has not cleared the view. Neither onSuccess path checks the payload, so
 * whatever getData() returns, null included, is forwarded to the view.
 */
package com.lannevo.gamecommunity.ui.user.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.UserInfoPresenter;
import com.lannevo.gamecommunity.ui.user.view.ShareView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class GetUserInfoPresenterImpl extends BasePresenterImpl implements UserInfoPresenter {

    /**
     * Shared by both loads and cleared by destroy(). Callbacks that arrive after that skip their
     * view calls.
     */
    private ShareView view;

    public GetUserInfoPresenterImpl(LifecycleOwner lifecycle, ShareView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void loadUserInfo() {
        // Disposed at the event opposite the current state, unlike loadAdvertising, which waits for
        // ON_DESTROY.
        GameCommunityApi.getInstance().fetchUserInfo()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new ResultObserver<CommunityResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(CommunityResponse<UserInfo> result) {
                        if (view != null) {
                            view.showUserInfo(result.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // On the empty-success path the user info load goes to startSplash,
                        // whereas the empty path of loadAdvertising goes to detachView.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void loadAdvertising() {
        // Because the end event is fixed, a call made during onResume still delivers its banners
        // after onPause, which the user info request would not do.
        GameCommunityApi.getInstance().fetchAdvertising()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<BannerItem>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<BannerItem>> result) {
                        if (view != null) {
                            view.showShareItems(result.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        detachView(view);
                    }
                });
    }
}
