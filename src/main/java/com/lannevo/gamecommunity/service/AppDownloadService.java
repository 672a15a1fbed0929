/*
 * Runs an APK download for each start request through the shared AppDownloadManage and acts as its
 * listener. onStartCommand registers the service, creates a task id and starts the download with a
 * preparing notification. Progress updates a notification at most once per second. Completion
 * installs the file and failure reports it, and both then stop the service. onDestroy unregisters
 * the service and cancels the download.
 */
package com.lannevo.gamecommunity.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import com.lannevo.gamecommunity.utils.NotificationHelper;
import com.lannevo.gamecommunity.utils.system.ApkFiles;
import com.lannevo.gamecommunity.utils.system.AppDownloadManage;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class AppDownloadService extends Service implements AppDownloadManage.DownloadListener2 {

    private long lastProgressTime;
    private String taskId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so this start request is stopped at once and not
        // restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("common_intent_data");
        AppDownloadManage.getInstance().addListener(this);
        // The task id is the current time in milliseconds encoded as Base64 text. It keys the
        // result notification and the APK file that onStatusChanged deletes.
        taskId = new String(Base64.encode(String.valueOf(System.currentTimeMillis()).getBytes(),
                Base64.DEFAULT), StandardCharsets.UTF_8);
        AppDownloadManage.getInstance().download(url, taskId);
        NotificationHelper.showPreparingNotification(this);
        // The default Service result can let the system restart the service with a null intent,
        // which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppDownloadManage.getInstance().removeListener(this);
        AppDownloadManage.getInstance().cancel();
    }

    @Override
    public void onDownloadComplete(String filePath) {
        // Cancelling before installing ends the manager's task. stopSelf then leads to onDestroy,
        // which removes the listener and cancels again.
        AppDownloadManage.getInstance().cancel();
        AppDownloadManage.getInstance().installApk(filePath);
        NotificationHelper.showDownloadResult(true, this, taskId);
        stopSelf();
    }

    @Override
    public void onDownloadProgress(int progress) {
        // lastProgressTime starts at 0, so the first call always passes. Calls 400 ms and 1000 ms
        // after it are then skipped and accepted in turn.
        if ((System.currentTimeMillis() - lastProgressTime) >= 1000) {
            lastProgressTime = System.currentTimeMillis();
            NotificationHelper.updateDownloadProgress(this, progress);
        }
    }

    @Override
    public void onDownloadFailed(String message) {
        NotificationHelper.showDownloadResult(false, this, taskId);
        stopSelf();
    }

    @Override
    public void onStatusChanged(int status) {
        if (status == 3 && !TextUtils.isEmpty(taskId)) {
            //状态为3时删除已下载的文件
            File apkFile = ApkFiles.getApkFile(this, taskId);
            if (apkFile.exists()) {
                apkFile.delete();
            }
        }
    }
}
