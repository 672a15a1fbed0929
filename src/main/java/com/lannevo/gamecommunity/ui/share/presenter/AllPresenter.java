/*
 * Presenter contract that adds onResume, which is called at ON_RESUME once the presenter is
 * registered as a lifecycle observer.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

public interface AllPresenter extends BasePresenter{

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume();
}
