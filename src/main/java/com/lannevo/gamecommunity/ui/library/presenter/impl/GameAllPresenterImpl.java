/*
 * Fetches games for a category id, or the list of game types, from GameCommunityApi and pushes
 * each result to a GameAllView. Both requests are bound to the lifecycle given to the base class
 * and are disposed at ON_DESTROY. destroy() separately drops the view reference. Each callback
 * checks the view for null first, so a response that lands after destroy() is ignored rather than
 * delivered.
 */
package com.lannevo.gamecommunity.ui.library.presenter.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.model.GameInfo;
import com.lannevo.gamecommunity.model.GameType;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.BasePresenterImpl;
import com.lannevo.gamecommunity.ui.library.presenter.GameAllPresenter;
import com.lannevo.gamecommunity.ui.library.view.GameAllView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class GameAllPresenterImpl extends BasePresenterImpl implements GameAllPresenter {
    /**
     * Set in the constructor and cleared by destroy(); every callback reads it when the response
     * is delivered, not when the request is made.
     */
    private GameAllView gameAllView;

    public GameAllPresenterImpl(LifecycleOwner lifecycle, GameAllView gameAllView) {
        super(lifecycle);
        this.gameAllView = gameAllView;
    }

    @Override
    public void destroy() {
        this.gameAllView = null;
    }

    @Override
    public void loadGamesByCategory(int typeId) {
        // The typeId goes to the API unchanged. On success the response data is handed to
        // showGameList; on failure the code and message are not used, and only startSplash is
        // called on the view.
        GameCommunityApi.getInstance().fetchGamesByType(typeId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<GameInfo>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<GameInfo>> response) {
                        if (gameAllView != null)
                            gameAllView.showGameList(response.getData());
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        if (gameAllView != null)
                            gameAllView.startSplash();
                    }
                });
    }

    @Override
    public void loadGameTags() {
        // Same flow as loadGamesByCategory but with no argument; the two loads are independent and
        // may complete in either order.
        GameCommunityApi.getInstance().fetchGameTypes()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResultObserver<CommunityResponse<List<GameType>>>() {
                    @Override
                    public void onSuccess(CommunityResponse<List<GameType>> response) {
                        if (gameAllView != null)
                            gameAllView.showGameTypes(response.getData());
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        if (gameAllView != null)
                            gameAllView.startSplash();
                    }
                });
    }
}
