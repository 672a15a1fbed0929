/*
 * Fetches one page of messages from GameCommunityApi and hands it to a MessageListView: a page
 * with data goes to showMessages, while a null response or null data goes to startSplash. The
 * request is bound to the lifecycle owner so it is disposed at ON_DESTROY, and destroy drops the
 * view so results arriving after it are ignored.
 */
package com.lannevo.gamecommunity.ui.message.persenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.comment.PostItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.message.callback.MessageListView;
import com.lannevo.gamecommunity.ui.message.persenter.MessagePresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class MessagePresenterImpl extends BasePresenterImpl implements MessagePresenter {

    private MessageListView view;

    public MessagePresenterImpl(LifecycleOwner lifecycle, MessageListView view) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void loadMessages(int type, int currentPage, int pageSize) {
        // All three arguments go to fetchNews unchanged; ReplyFragment sends type 1 and page size
        // 10.
        GameCommunityApi.getInstance()
                .fetchNews(type, currentPage, pageSize)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<PostItem>>>() {

                    @Override
                    public void onSuccess(CommunityResponse<List<PostItem>> response) {
                        if (view != null) {
                            // A response with null data is handled like onSuccessEmpty, so the
                            // view gets startSplash instead of a null list.
                            if (response != null && response.getData() != null) {
                                view.showMessages(response.getData());
                            }else{
                                onSuccessEmpty();
                            }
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
        this.view = null;
    }
}
