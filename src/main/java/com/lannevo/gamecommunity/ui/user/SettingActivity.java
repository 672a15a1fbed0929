/*
 * Settings screen for cache size and clearing, the feedback and about pages, and logout. initViews
 * shows the logout button only when a user is stored and displays the cache size. Clearing runs on
 * an I/O thread behind a loading dialog and updates the label back on the main thread, with the
 * subscription disposed at ON_DESTROY. Logout asks for confirmation, clears stored user data,
 * posts events for other listeners, and then replaces this screen with the login screen.
 */
package com.lannevo.gamecommunity.ui.user;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.LogoutEvent;
import com.lannevo.gamecommunity.event.UserInfoChangedEvent;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseSwipeBackActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogTip;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.cache.CacheUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

//设置
public class SettingActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tvCacheSize)
    TextView tvCacheSize;
    @BindView(R.id.btnLogout)
    Button btnLogout;
    @BindView(R.id.space)
    View space;

    @Override
    public void initViews() {
        ViewUtils.setStatusBarHeight(space);
        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyStatusBar(this, 0);

        // INVISIBLE rather than GONE keeps the button's space in the layout when no user is
        // stored.
        btnLogout.setVisibility(AppSettings.getInstance().getUser() == null ? View.INVISIBLE : View.VISIBLE);
        // If reading the cache size throws, the label keeps its layout text and the error is only
        // printed.
        try {
            tvCacheSize.setText(CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btnLogout, R.id.rlClear, R.id.rlFeedBack, R.id.rlAboutUs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlAboutUs://关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rlFeedBack:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.rlClear:
                // Despite its name, showLoading runs the whole cache-clearing flow below.
                showLoading();
                break;
            case R.id.btnLogout://退出登录
                DialogTip dialogLogout = DialogTip.createWithTitle(getString(R.string.dialog_conform_login_out));
                dialogLogout.setConfirmListener(new DialogTip.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Settings are cleared before the events are posted, so listeners that
                        // read AppSettings see the logged-out state; finish() then takes this
                        // screen off the back stack.
                        AppSettings.getInstance().logout();
                        RxBus.getInstance().post(new LogoutEvent());
                        RxBus.getInstance().post(new UserInfoChangedEvent());
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        finish();
                    }
                });
                dialogLogout.show(getSupportFragmentManager(), DialogTip.class.getSimpleName());
                break;
        }
    }

    private void showLoading(){
        showLoadingDialogWithMessage(getString(R.string.clear_caching));
        // Emits one value after clearing and a fixed 1000 ms pause, so the dialog stays up at
        // least a second even for a small cache; an interrupted sleep still emits 0 so the dialog
        // closes.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                CacheUtils.clearCache(SettingActivity.this);
                try {
                    Thread.sleep(1000);
                    e.onNext(0);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    e.onNext(0);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        dismissLoadingDialog();
                        // The QbSdk web view cache is cleared here on the main thread after the
                        // file cache, and the label is then set to the initial-cache string rather
                        // than measured again.
                        QbSdk.clearAllWebViewCache(SettingActivity.this, true);
                        tvCacheSize.setText(getString(R.string.cache_init));
                        ToastUtils.showShort(getString(R.string.cached));
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.setting);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }
}
