/*
 * Lifecycle observer whose destroy runs when the observed owner reaches ON_DESTROY.
 */
package com.lannevo.gamecommunity.retrofit.http;

import android.arch.lifecycle.OnLifecycleEvent;

public interface BaseHttpLifecycle extends android.arch.lifecycle.LifecycleObserver {
    @OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_DESTROY)
    void destroy();
}
