/*
 * Handles two broadcasts. A connectivity change posts a ConnectionEvent to the RxBus, carrying
 * whether NetworkUtils reports a usable network. The custom download action builds the path of the
 * APK named by its package-name extra and passes it to AppDownloadManage for install.
 */
package com.lannevo.gamecommunity.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.lannevo.gamecommunity.event.ConnectionEvent;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.AppDownloadManage;
import com.lannevo.gamecommunity.utils.system.NetworkUtils;

import java.io.File;

/**
 * Reports connectivity changes and installs finished APK downloads.
 */
public class AppBroadcastReceiver extends BroadcastReceiver {
    public AppBroadcastReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                RxBus.getInstance().post(new ConnectionEvent(false));
            } else {
                RxBus.getInstance().post(new ConnectionEvent(true));
            }
        } else if (TextUtils.equals(action, "android.net.lywj.Download")) {
            String packageName = intent.getStringExtra("common_intent_data");

            // A missing or empty package-name extra skips the install entirely.
            if (!TextUtils.isEmpty(packageName)) {
                // On API 24 (N) and above the APK is taken from cacheDir, below it from
                // downloadDir; e.g. package "a.b" gives cacheDir + "/a.b.apk" on API 24+.
                String apkFilePath = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? AppDownloadManage.cacheDir : AppDownloadManage.downloadDir) + File.separator + packageName + ".apk";
                //Install
                AppDownloadManage.getInstance().installApk(apkFilePath);
            }
        }
    }
}
