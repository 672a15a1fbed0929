/*
 * Base RxJava observer for CommunityResponse calls that turns each response into subclass
 * callbacks and app-wide RxBus events. handleResponse first hands the response's comment block to
 * dispatchEvents, which may update ShareConfig.shareType and post events, and only then picks a
 * callback from the code. Codes 200, 201 and 202 go to onSuccess; 410 and 412 toast and post a
 * deleted-topic or login-required event; 210 to 213 pass their code and message to onFailure
 * untouched; any other code toasts and reports -1. The subscription is disposed after the first
 * response, after an error and on completion.
 */
package com.lannevo.gamecommunity.retrofit.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import com.lannevo.gamecommunity.event.AssetChangedEvent;
import com.lannevo.gamecommunity.event.IntegralEvent;
import com.lannevo.gamecommunity.event.LoginRequiredEvent;
import com.lannevo.gamecommunity.event.MedalsEvent;
import com.lannevo.gamecommunity.event.TopicDeletedEvent;
import com.lannevo.gamecommunity.event.UserUpdateEvent;
import com.lannevo.gamecommunity.event.AppUpdateEvent;
import com.lannevo.gamecommunity.integral.SignInfo;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

public abstract class ResultObserver<T extends CommunityResponse> implements Observer {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Object value) {
        handleResponse((T) value);
    }

    @Override
    public void onError(Throwable e) {
        // Errors skip onFailure and go straight to onSuccessEmpty, so subclasses that override
        // only onFailure do not see stream errors.
        onSuccessEmpty();

        e.printStackTrace();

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

    /**
     * Only a non-empty message that StringUtils.containsChinese accepts is shown as a toast.
     */
    private void showError(Throwable throwable) {
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()) && StringUtils.containsChinese(throwable.getMessage())) {
            ToastUtils.showShort(throwable.getMessage());
        }
    }

    public void handleResponse(T response) {
        // Runs before any callback and for every code, so events fire even for failed responses.
        dispatchEvents(response);

        if (response != null && response.getCode() == 200) {
            onSuccess(response);
        } else {
            if (response != null) {
                // Codes 202 and 201 are passed on as success
                if (202 == response.getCode() || 201 == response.getCode()) {
                    onSuccess(response);
                } else if (410 == response.getCode()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showShort(response.getMessage());
                    }

                    onFailure(-1, "");

                    RxBus.getInstance().post(new TopicDeletedEvent(""));
                } else if (412 == response.getCode()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showShort(response.getMessage());
                    }

                    onFailure(-1, "");

                    RxBus.getInstance().post(new LoginRequiredEvent());
                } else if (210 == response.getCode() || 211 == response.getCode() || 212 == response.getCode() || 213 == response.getCode()) {
                    onFailure(response.getCode(), response.getMessage());
                } else {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showShort(response.getMessage());
                    }

                    onFailure(-1, "");
                }
            } else {
                // A null response reports -1 and an empty message, the same as the general failure
                // case.
                onFailure(-1, "");
            }
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // Posts events for the status data that comes with the response
    private void dispatchEvents(CommunityResponse response) {
        // Without a comment block nothing is posted.
        if (response != null && response.getComment() != null) {
            // shareType tracks the last storeStatus and the event fires only on a change, so
            // statuses 0 then 1 post once and a second 1 posts nothing.
            if (ShareConfig.shareType != response.getComment().getStoreStatus()) {
                ShareConfig.shareType = response.getComment().getStoreStatus();

                RxBus.getInstance().post(new AssetChangedEvent());
            }

            if (response.getComment().getPraiseStatus() == 1) {
                RxBus.getInstance().post(new UserUpdateEvent());
            }

            // Sign-in payloads stop here, so they never trigger update, medal or integral events,
            // though the two events above may already have fired.
            if (response.getData() instanceof SignInfo) {
                return;
            }

            // Version info takes precedence: when present, medal and integral events are not
            // posted for this response, even if no update event is sent.
            if (response.getComment().getVersion() != null) {
                // A forced update always posts; otherwise AppSettings.shouldCheckUpdate decides.
                if (response.getComment().getVersion().isForceUpdate() || AppSettings.getInstance().shouldCheckUpdate()) {
                    RxBus.getInstance().post(new AppUpdateEvent(response.getComment().getVersion()));
                }
            } else {
                // Medals win over integral, so at most one of the two events is posted.
                if (response.getComment().getMedals() != null && response.getComment().getMedals().size() > 0) {
                    RxBus.getInstance().post(new MedalsEvent(response.getComment().getMedals()));
                } else if (response.getComment().showsIntegral()) {
                    RxBus.getInstance().post(new IntegralEvent(response.getComment().getIntegral()));
                }
            }
        }
    }

    public abstract void onSuccess(T response);

    public void onSuccessEmpty() {}

    /**
     * The default routes every failure to onSuccessEmpty, so a subclass overriding only
     * onSuccessEmpty hears about each failure and each error; overriding onFailure without calling
     * super stops that for failures only.
     */
    public void onFailure(int code, String message) {
        onSuccessEmpty();
    }
}
