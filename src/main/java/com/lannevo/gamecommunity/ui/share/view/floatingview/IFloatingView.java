/*
 * Lifecycle hooks for the floating view: attach is invoked at ON_START and detach at ON_DESTROY of
 * the observed lifecycle.
 */
package com.lannevo.gamecommunity.ui.share.view.floatingview;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

public interface IFloatingView extends LifecycleObserver {

    /**
     * 显示悬浮视图
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    FloatingView attach();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    FloatingView detach();

}
