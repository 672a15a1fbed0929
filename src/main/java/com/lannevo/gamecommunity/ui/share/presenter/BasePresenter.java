/*
 * Lifecycle observer contract: once it is added to a Lifecycle, onStop runs at ON_STOP and destroy
 * runs at ON_DESTROY.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

public interface BasePresenter extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();
}
