/*
 * Base presenter that registers itself as an observer of the given lifecycle owner when
 * constructed and keeps the owner for subclasses.
 */
package com.lannevo.gamecommunity.ui;

import android.arch.lifecycle.LifecycleOwner;

import com.lannevo.gamecommunity.ui.share.presenter.BasePresenter;

public abstract class BasePresenterImpl implements BasePresenter {

    protected LifecycleOwner lifecycle;


    @Override
    public void onStop() {

    }

    /**
     * Only forwards to the starter's startSplash, and does nothing when the starter is null.
     */
    public void detachView(SplashStarter starter){

        if(starter!=null) {
            starter.startSplash();
        }

    }
    public BasePresenterImpl(LifecycleOwner lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.getLifecycle().addObserver(this);

    }
}
