/*
 * Runs once per process before any activity. It publishes the application instance, records the
 * screen size, and sets up settings, toasts, the channel, ads, the image previewer and analytics;
 * push registration starts only in the main process. It also keeps two pieces of shared state that
 * other code polls. The first is whether a network is available, kept current by a default-network
 * callback on API 24+. The second is whether a splash ad may show on return to the foreground,
 * driven by a started-activity counter. The order in onCreate matters because later steps read
 * values that earlier steps set.
 */
package com.lannevo.gamecommunity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;

import com.lannevo.gamecommunity.ads.AdSdkInitializer;
import com.lannevo.gamecommunity.event.ConnectionEvent;
import com.lannevo.gamecommunity.ui.AdActivity;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.GlideImageLoader;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.previewlibrary.ZoomMediaLoader;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.mipush.sdk.MiPushClient;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

/**
 * 应用入口：在第一个页面之前完成全局设置、广告、推送和统计的初始化。
 */
public class GameApplication extends Application {

    private static final String MI_PUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MI_PUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Assigned in onCreate and null before that, so code that runs earlier gets null from
     * getInstance.
     */
    private static GameApplication instance;

    /**
     * Screen size in pixels, captured once at startup; nothing here updates these values on
     * rotation or a configuration change.
     */
    public static int displayWidth;
    public static int displayHeight;

    /**
     * 当前是否有网络（API 24 起由默认网络回调维护）
     */
    private volatile boolean networkAvailable = true;

    /**
     * 应用回到前台时是否可以展示开屏广告；广告页展示后置为 false，应用退到后台后恢复为 true。
     */
    private boolean showSplashOnResume = true;
    /**
     * Number of activities between onStart and onStop; zero means no activity of the app is
     * visible.
     */
    private int startedActivityCount;

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 必须最先赋值：LogUtils、AppDownloadManage 等类在静态初始化时就会读取
        instance = this;
        // 后台地址必须在 ApiUrls 第一次加载之前设置
        ShareConfig.shareTitle = getString(R.string.backend_base_url);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;

        AppSettings.getInstance().attachApplication(this);
        ToastUtils.initToast(this);
        // The channel must be read before UMConfigure.init below, which passes
        // ShareConfig.channel.
        ShareConfig.initChannel(this);

        // Network state is taken before any activity starts, so getNetworkAvailable reflects the
        // real connection from the first screen on.
        initNetworkState();
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());

        AdSdkInitializer.init(this);
        ZoomMediaLoader.getInstance().init(new GlideImageLoader());
        UMConfigure.init(this, UMENG_APP_KEY, ShareConfig.channel, UMConfigure.DEVICE_TYPE_PHONE, null);

        // Application.onCreate runs in every process of the app, so push registration is limited
        // to the main process while the steps above run in each one.
        if (isMainProcess()) {
            initPush();
        }
    }

    /**
     * True by default, and it stays true when no ConnectivityManager is available.
     */
    public boolean getNetworkAvailable() {
        return networkAvailable;
    }

    public boolean getShowSplashOnResume() {
        return showSplashOnResume;
    }

    /**
     * API 24 起系统不再把 CONNECTIVITY_ACTION 发给清单里注册的接收器，这里改用默认网络回调，
     * 并像 AppBroadcastReceiver 一样发出 ConnectionEvent。
     */
    private void initNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A startup snapshot; below API 24 no callback is registered, so nothing here refreshes
        // this value afterwards.
        networkAvailable = info != null && info.isConnected();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Follows only the system default network, and each change also posts a
            // ConnectionEvent so subscribers can react without polling.
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    networkAvailable = true;
                    RxBus.getInstance().post(new ConnectionEvent(true));
                }

                @Override
                public void onLost(Network network) {
                    networkAvailable = false;
                    RxBus.getInstance().post(new ConnectionEvent(false));
                }
            });
        }
    }

    /**
     * 小米手机走小米推送，其它品牌走极光推送（与 AppSettings 设置别名用同一判断）
     */
    private void initPush() {
        if (AppSettings.usesMiPush()) {
            MiPushClient.registerPush(this, MI_PUSH_APP_ID, MI_PUSH_APP_KEY);
        } else {
            JPushInterface.init(this);
        }
    }

    /**
     * Finds this process by pid and compares its name to the package name; for example, a process
     * named package plus ":remote" is not the main one. When the list is unavailable or the pid is
     * missing, it assumes the main process, so push gets registered rather than skipped.
     */
    private boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /**
     * Lifecycle callbacks arrive on the main thread, so the plain counter and flag are updated
     * without locking.
     */
    private class ForegroundCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creating the ad page blocks any further splash until the app next goes to the
            // background.
            if (activity instanceof AdActivity) {
                showSplashOnResume = false;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            // Clamped at zero, so an extra stop cannot leave the count negative and delay the next
            // reset.
            if (startedActivityCount <= 0) {
                startedActivityCount = 0;
                showSplashOnResume = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
