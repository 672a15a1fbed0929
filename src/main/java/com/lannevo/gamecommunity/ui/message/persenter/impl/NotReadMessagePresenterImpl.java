/*
 * Fetches the unread message count from GameCommunityApi and passes the MessageCountEvent to a
 * MessageDetailView through showMessageDetail, or calls startSplash on an empty success. The call
 * is disposed when the lifecycle owner reaches ON_DESTROY, and destroy clears the view so later
 * results are not shown.
 */
package com.lannevo.gamecommunity.ui.message.persenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.comment.MessageCountEvent;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.message.callback.MessageDetailView;
import com.lannevo.gamecommunity.ui.message.persenter.NotReadMessagePresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class NotReadMessagePresenterImpl extends BasePresenterImpl implements NotReadMessagePresenter {
    private MessageDetailView view;

    public NotReadMessagePresenterImpl(LifecycleOwner lifecycle, MessageDetailView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadUnread() {

        // The request takes no arguments; each loadUnread call starts a new one.
        GameCommunityApi.getInstance()
                .fetchUnreadNewsCount()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<MessageCountEvent>>(){

                    @Override
                    public void onSuccess(CommunityResponse<MessageCountEvent> response) {
                        // With no view or no data the count is not shown; detachView receives the
                        // current view, which is null once destroy has run.
                        if (view == null || response.getData() == null) {
                            detachView(view);
                        }else{
                            view.showMessageDetail(response.getData());
                        }
                    }

                    @Override
                    public void onSuccessEmpty() {
                        // Unlike onSuccess, an empty success still reaches the view while one is
                        // attached.
                        if (view != null) {
                            view.startSplash();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        this.view = null;
    }
}
