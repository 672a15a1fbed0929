/*
 * Asks GameCommunityApi for a list of BannerItem when refresh() is called. On success it stores
 * the list as JSON in AppSettings, hands it to a SaveDataTask and then tells the view to call
 * startSplash; an empty success calls onRefresh instead. The request is tied to the lifecycle
 * owner given to the constructor and is disposed at ON_DESTROY. destroy() drops the view, so a
 * late result reaches no screen.
 */
package com.lannevo.gamecommunity.ui.share.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.lannevo.gamecommunity.model.BannerItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.share.presenter.Refreshable;
import com.lannevo.gamecommunity.ui.share.presenter.SaveDataTask;
import com.lannevo.gamecommunity.ui.share.presenter.ShareView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * Fetches the start-up ads (/App/Home/advertisement): keeps the list for AdActivity, caches their
 * images in the background (SaveDataTask) and lets the view go on with startSplash; when there is
 * no list the view hears onRefresh.
 */
public class AdPresenterImpl extends BasePresenterImpl implements Refreshable {

    /**
     * Set to null by destroy(), and each callback checks it first. A response that lands after
     * destroy() still stores the JSON and starts the SaveDataTask, but tells no view.
     */
    private ShareView view;

    public AdPresenterImpl(LifecycleOwner lifecycle, ShareView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void refresh() {
        GameCommunityApi.getInstance().fetchAdvertisements()
                .as(AutoDispose.<CommunityResponse<List<BannerItem>>>autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<BannerItem>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<BannerItem>> response) {
                        List<BannerItem> items = response.getData();
                        // The JSON is written before the view is told, so it is already stored
                        // when startSplash runs.
                        AppSettings.getInstance().setAdsJson(new Gson().toJson(items));
                        new SaveDataTask(items).execute();
                        if (view != null) {
                            view.startSplash();
                        }
                    }

                    // Nothing is stored on this path, so the JSON from an earlier successful
                    // refresh stays in AppSettings.
                    @Override
                    public void onSuccessEmpty() {
                        if (view != null) {
                            view.onRefresh();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
