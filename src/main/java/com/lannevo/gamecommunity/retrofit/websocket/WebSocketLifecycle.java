/*
 * Lifecycle observer contract whose onDestroy runs when a registered owner reaches ON_DESTROY,
 * letting an implementation tie cleanup to that owner.
 */
package com.lannevo.gamecommunity.retrofit.websocket;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

public interface WebSocketLifecycle extends LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner);
}
