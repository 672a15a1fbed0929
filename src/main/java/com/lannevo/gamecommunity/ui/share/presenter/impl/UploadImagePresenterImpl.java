/*
 * Requests a string from GameCommunityApi.uploadImage() and passes it to the view's showText, or
 * calls startSplash on an empty success; no file is sent from here. The subscription is disposed
 * at the owner's ON_DESTROY, and destroy() clears the view so a late response goes nowhere.
 */
package com.lannevo.gamecommunity.ui.share.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.share.presenter.ShareTextView;
import com.lannevo.gamecommunity.ui.share.presenter.UploadImagePresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Gets an upload token for images (Api/Upload/upload_img). The screen receives it in showText and
 * uploads its files with it through the Qiniu UploadManager; without a token it hears startSplash.
 */
public class UploadImagePresenterImpl extends BasePresenterImpl implements UploadImagePresenter {

    private ShareTextView view;

    public UploadImagePresenterImpl(LifecycleOwner lifecycle, ShareTextView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void uploadImages() {
        // Each call starts its own request and nothing keeps the returned string, so the view gets
        // a fresh one on every call.
        GameCommunityApi.getInstance().uploadImage()
                .as(AutoDispose.<CommunityResponse<String>>autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<String>>() {
                    @Override
                    public void onSuccess(CommunityResponse<String> response) {
                        if (view != null) {
                            // response.getData() is handed over unchecked, so a null string would
                            // reach showText as null.
                            view.showText(response.getData());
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
