/*
 * Base RxJava observer for ApiResult calls that ties the subscription to an Android lifecycle. The
 * constructor registers it with the owner, so destroy disposes the subscription at ON_DESTROY;
 * onSubscribe has to have run by then for that disposal to take effect. Each value goes through
 * handleResult, which sends a code of 200 to onSuccess, 201 to onSuccessEmpty and anything else to
 * onFailure, then disposes. Stream errors reach onFailure with code -1.
 */
package com.lannevo.gamecommunity.retrofit.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import com.lannevo.gamecommunity.utils.LogUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

public abstract class NetSdkResultWithLifeCycle<T extends ApiResult> implements Observer, BaseHttpLifecycle {
    private Disposable disposable;

    public NetSdkResultWithLifeCycle(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Object value) {
        handleResult((T) value);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        // Errors reach subclasses as code -1 with the raw exception message, which may be null.
        onFailure(-1, e.getMessage());

        showError(e);

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void showError(Throwable throwable) {
        // Only a non-empty message that StringUtils.containsChinese accepts is logged and toasted;
        // other errors stay silent apart from the stack trace.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()) && StringUtils.containsChinese(throwable.getMessage())) {
            LogUtils.logError("--->", throwable.getMessage());
            ToastUtils.showShort(throwable.getMessage());
        }
    }

    public void handleResult(T response) {
        // Unlike CommunityResponse, ApiResult does not map code 0, so a body without a code falls
        // through to onFailure with code 0.
        if (response != null && response.getCode() == 200) {
            onSuccess(response);
        } else {
            if (response != null) {
                if (response.getCode() == 201) {
                    onSuccessEmpty();
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    LogUtils.logError("--->", response.getMessage());
                    ToastUtils.showShort(response.getMessage());
                    onFailure(response.getCode(), response.getMessage());
                } else {
                    onFailure(response.getCode(), "");
                }
            } else {
                // A null response also reports code 0, so by code alone subclasses cannot tell it
                // apart from a body whose code is 0.
                onFailure(0, "");
            }
        }

        // Disposing after the first result means at most one value is handled per subscription.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public abstract void onSuccess(T response);

    public void onSuccessEmpty() {}

    public void onFailure(int code, String message) {}

    @Override
    public void destroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
