/*
 * Base screen for the app's activities. onCreate inflates the subclass layout as the root, gives
 * it a fixed id and binds views. It then registers event-bus listeners and calls initViews, while
 * onContentChanged, fired inside setContentView, sets up the shared back button, title and status
 * bar. Bus listeners act only when this activity is on top: they show the offline banner, the
 * points dialog or the update dialog, and skip splash and ad screens. Profile updates post delayed
 * messages to a weakly held handler that may show the recommend-app dialog, deferred to onResume
 * while the screen is stopped.
 */
package com.lannevo.gamecommunity.ui.base;

import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.callback.FinishListener;
import com.lannevo.gamecommunity.entity.UserProfile;
import com.lannevo.gamecommunity.event.UserUpdateEvent;
import com.lannevo.gamecommunity.model.AppUpdateInfo;
import com.lannevo.gamecommunity.ui.AdActivity;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.SplashActivity;
import com.lannevo.gamecommunity.ui.share.PermissionDialogHelper;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogNewVersion;
import com.lannevo.gamecommunity.ui.share.dialog.DialogRecommendApp;
import com.lannevo.gamecommunity.ui.share.dialog.DialogScore;
import com.lannevo.gamecommunity.ui.share.dialog.LoadingDialog;
import com.lannevo.gamecommunity.ui.share.view.topsnakbar.TopSnackbar;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity implements FinishListener {

    /**
     * Created lazily by showLoadingDialog and released by dismissLoadingDialog or onDestroy;
     * fragments reach it through their host activity.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Built on the first qualifying update result and reused for later ones, so each activity
     * keeps one update dialog instance.
     */
    protected DialogNewVersion newVersionDialog;
    //从外部打开activity
    protected int notifyType = -1;

    /**
     * handleMessage never reads the message code, so every message sent here leads to the
     * recommend-app check.
     */
    protected ActivityHandler handler;
    // Set when the recommend dialog came due while this screen was stopped; onResume shows it.
    private boolean recommendPending;
    /**
     * Holds the activity only weakly, so a delayed message still queued after the screen is gone
     * does not keep the activity in memory.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;
        private ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = activityRef.get();
            // A collected or finishing activity cannot host a fragment dialog, so the message is
            // dropped.
            if (activity == null || activity.isFinishing()) return;
            // A stopped activity may have saved its state, so the dialog waits for onResume.
            if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                activity.recommendPending = true;
                return;
            }
            // The dialog is offered only when the system download manager is enabled, and
            // AppSettings records it as shown before the dialog is added.
            if (SystemUtils.isDownloadManagerEnabled(activity)) {
                if (AppSettings.getInstance().shouldRecommendApp()) {
                    AppSettings.getInstance().markRecommendAppShown();
                    DialogRecommendApp dialog = DialogRecommendApp.newInstance();
                    dialog.show(activity.getSupportFragmentManager(), DialogRecommendApp.class.getSimpleName());
                }
            }
        }
    }

    /**
     * Returns the inflated layout root, because onCreate gives that root this id whatever the
     * subclass layout declares.
     */
    public ViewGroup getRootContentView(){
        return (ViewGroup) findViewById(R.id.coordinatorLayout_id);
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On the devices the SystemUtils check selects, the theme from getThemeStyle is set after
        // super.onCreate but before any content is inflated, so the layout picks it up.
        if(SystemUtils.isVivoOrMeizuBelowAndroid6()) setTheme(getThemeStyle());

        getWindow().setFormat(PixelFormat.TRANSPARENT);
        // Created before any listener can schedule a recommend message through
        // scheduleRecommendDialog.
        handler = new ActivityHandler(this);

        // setContentView attaches this root and triggers onContentChanged before ButterKnife
        // binding and initViews run, so getTitleText overrides must not rely on state set in
        // initViews.
        View root = View.inflate(this, this.getLayoutId(), null);
        root.setId(R.id.coordinatorLayout_id);
        setContentView(root);
        ButterKnife.bind(this);

        // Despite its name, this registers the profile, points and update listeners, and it
        // returns early for splash and ad screens.
        showLoading();
        initViews();

        // Splash and ad screens get no offline banner; elsewhere true dismisses the TopSnackbar
        // and false shows it with the no-network text.
        if (!(this instanceof SplashActivity) && !(this instanceof AdActivity)) {
            RxBus.subscribeBoolean(this, new RxBus.BooleanListener() {
                @Override
                public void onChanged(boolean available) {
                    if (SystemUtils.isTopActivity(BaseActivity.this.getClass(), BaseActivity.this)) {
                        if (available) {
                            TopSnackbar.dismiss();
                        } else {
                            TopSnackbar.show(BaseActivity.this, BaseActivity.this.getString(R.string.no_network));
                        }
                    }
                }
            });
        }
    }

    private void showLoading() {
        if (this instanceof SplashActivity || this instanceof AdActivity) return;

        //监听用户个人资料的更新
        observeUserUpdateEvent();

        RxBus.subscribeItem(this, new RxBus.ItemListener() {
            @Override
            public void onItem(final UserProfile.IntegralInfo item) {
                if (SystemUtils.isTopActivity(BaseActivity.this.getClass(), BaseActivity.this)) {
                    // Shows the points dialog with the item's points and type.
                    final DialogScore dialog = DialogScore.newInstance(item.getPoints(), item.getType());
                    dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Subclass hook runs first, then the fragment is dismissed unless it
                            // is already being removed or gone with its activity.
                            onDialogDismissed();
                            if (dialog != null && dialog.isAdded() && !dialog.isRemoving()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show(BaseActivity.this.getSupportFragmentManager(), DialogScore.class.getSimpleName());
                }
            }
        });

        RxBus.subscribeResult(this, new RxBus.ResultListener() {
            @Override
            public void onResult(AppUpdateInfo item) {
                if (SystemUtils.isTopActivity(BaseActivity.this.getClass(), BaseActivity.this)) {
                    // Shows only for a result with a non-empty APK URL that is forced or allowed
                    // by AppSettings; for example, a non-forced result while shouldCheckUpdate is
                    // false is ignored.
                    if (item != null && !TextUtils.isEmpty(item.getApkUrl()) && (item.isForceUpdate() || AppSettings.getInstance().shouldCheckUpdate())) {
                        // The first result creates and shows the dialog, and later ones reshow the
                        // same instance when it is hidden, catching any exception from show; each
                        // show records the check in AppSettings.
                        if (newVersionDialog == null) {
                            newVersionDialog = DialogNewVersion.newInstance(item);
                            newVersionDialog.show(BaseActivity.this.getSupportFragmentManager(), DialogNewVersion.class.getSimpleName());
                            AppSettings.getInstance().markUpdateChecked();
                        } else {
                            if (!newVersionDialog.isShowing()) {
                                try {
                                    newVersionDialog.show(BaseActivity.this.getSupportFragmentManager(), DialogNewVersion.class.getSimpleName());
                                    AppSettings.getInstance().markUpdateChecked();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onContentChanged(){
        super.onContentChanged();

        // Runs on every setContentView, so content replaced later gets the back button, title and
        // status bar applied again.
        hideLoading();
        // Subclasses that return true from hasCustomStatusBar must set the status bar themselves.
        if (!hasCustomStatusBar()) applyDefaultStatusBar();
    }

    protected boolean hasCustomStatusBar() {
        return false;
    }

    protected void applyDefaultStatusBar() {
        setStatusBar(getStatusBarColor(), true);
    }

    /**
     * Default colour for applyDefaultStatusBar, which pairs it with the light status-bar mode.
     */
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    public void setStatusBar(int backgroundColor, boolean useLightStatusBar) {
        StatusBarHelper.init(this);
        StatusBarHelper.setColor(this, backgroundColor, 0);
        if(useLightStatusBar) {
            StatusBarHelper.setLightMode(this);
        }else{
            StatusBarHelper.setDarkMode(this);
        }
    }

    /**
     * Despite its name, this wires an optional tvBack view to onBackPressed and fills an optional
     * tvTitle; layouts without these ids are left alone.
     */
    private void hideLoading() {
        View tvBack = findViewById(R.id.tvBack);
        if (tvBack != null) {
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            // A null or empty title keeps the text from the layout.
            if(!TextUtils.isEmpty(getTitleText())) tvTitle.setText(getTitleText());
        }
    }

    protected String getTitleText(){
        return null;
    }

    /**
     * Reveals the optional flEnd view and reapplies the title from getTitleText.
     */
    protected void showEndTitle() {
        View flEnd = findViewById(R.id.flEnd);
        if (flEnd != null) flEnd.setVisibility(View.VISIBLE);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            if(!TextUtils.isEmpty(getTitleText())) tvTitle.setText(getTitleText());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to the same PermissionHelper that requestPermissionsWithCallback uses,
        // before the framework handling.
        com.b.a.PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause to bracket the analytics session.
        MobclickAgent.onResume(this);
        // A recommend message that came while stopped is replayed at once, without its original
        // delay.
        if (recommendPending) {
            recommendPending = false;
            handler.sendEmptyMessage(34);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // notifyType is set only here, from an intent delivered to an existing instance, and -1
        // means none.
        notifyType = intent.getIntExtra("notify_type", -1);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //从通知栏跳转过来回退时，返回主页
        if (!(this instanceof MainActivity) && notifyType != -1) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every subscription held by the shared RxBus instance, then dismisses and drops
        // both dialogs.
        RxBus.getInstance().clearAll();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (newVersionDialog != null){
            newVersionDialog.dismiss();
            newVersionDialog = null;
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * Called from the points dialog's dismiss listener before that fragment is dismissed.
     */
    protected void onDialogDismissed() {

    }

    public interface PermissionGrantedCallback {
        void onPermissionGranted();
    }

    /**
     * A grant runs the callback; a denial shows PermissionDialogHelper's dialog, told whether a
     * permission was permanently denied.
     */
    public void requestPermissionsWithCallback(final PermissionGrantedCallback callback, final int requestCode, String ... permissions) {
        com.b.a.PermissionHelper.requestPermissions(this, requestCode, permissions, new com.b.a.PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                callback.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied(String[] permissions, boolean hasPermanentlyDenied) {
                PermissionDialogHelper.showPermissionDialog(BaseActivity.this, requestCode, permissions, hasPermanentlyDenied);
            }
        });
    }

    /**
     * The dialog is built once, non-cancellable, with the first listener, and later calls ignore
     * their listener until it is dropped. An empty message keeps the current text, and the dialog
     * is never shown twice or on a finishing activity.
     */
    public void showLoadingDialog(String message, LoadingDialog.OnTimeoutListener listener) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, listener);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!TextUtils.isEmpty(message)) loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing() && !isFinishing()) loadingDialog.show();
    }

    public void showLoadingDialogWithMessage(String message) {
        showLoadingDialog(message, null);
    }

    public void showDefaultLoadingDialog(){
        showLoadingDialog(null, null);
    }

    /**
     * The field is cleared only when the dialog was showing, so the next showLoadingDialog builds
     * a fresh one with its new listener.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * These transition helpers call overridePendingTransition, so they must follow startActivity
     * or finish to apply to that transition.
     */
    public void slideInFromBottom() {
        overridePendingTransition(R.anim.push_bottom_in, R.anim.anim_fade_null);
    }

    public void slideOutToBottom() {
        overridePendingTransition(R.anim.anim_fade_null, R.anim.push_bottom_out);
    }

    public void noAnimation(){
        overridePendingTransition(R.anim.anim_fade_null, R.anim.anim_fade_null);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Pins fontScale to 1 on every lookup, so the system font-size setting does not resize
        // this app's text.
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 监听当前用户的资料的更新
     */
    private void observeUserUpdateEvent() {
        // Delivered on the main thread and disposed at ON_DESTROY; each update event schedules one
        // recommend check.
        RxBus.getInstance().toObservable(UserUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<UserUpdateEvent>() {
                    @Override
                    public void accept(UserUpdateEvent updatedEvent) {
                        scheduleRecommendDialog();
                    }
                });
    }

    /**
     * MainActivity waits 35 s and other screens 2 s; every call queues another message, and
     * handleMessage asks AppSettings again each time.
     */
    public void scheduleRecommendDialog() {
        if (handler != null) {
            if (this instanceof MainActivity) {
                handler.sendEmptyMessageDelayed(34, 35000);
            } else {
                handler.sendEmptyMessageDelayed(34, 2000);
            }
        }
    }

    /**
     * Applied in onCreate only on the devices selected by the SystemUtils check.
     */
    public int getThemeStyle(){
        return R.style.AppThemeDark;
    }
}
