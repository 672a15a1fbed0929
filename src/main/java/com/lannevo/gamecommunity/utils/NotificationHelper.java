/*
 * Drives one download notification through its stages: preparing, progress, result and
 * cancellation. Every method posts or cancels under the same id, so each call replaces what the
 * previous one showed instead of adding a second notification. On API 26 and later the channel is
 * created only in showPreparingNotification, so that method has to run before the progress or
 * result calls for them to appear. Each call starts from a fresh builder, so no text or flag
 * carries over from one stage to the next.
 */
package com.lannevo.gamecommunity.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.broadcast.AppBroadcastReceiver;

public class NotificationHelper {

    /**
     * Used by every notify and cancel call here; this single id is what lets each stage overwrite
     * the last one.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 273;

    public static void showPreparingNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                // From API 26 a notification on a channel that was never created is not shown.
                notificationManager.createNotificationChannel(new NotificationChannel("lywj_download_channel", "下载", NotificationManager.IMPORTANCE_LOW));
            }
            // The channel id must match the one created just above; older APIs use the constructor
            // that takes no channel.
            NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(context, "lywj_download_channel") : new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("提示")
                    .setShowWhen(true)
                    .setContentText("准备下载中...")
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setOnlyAlertOnce(true);
            notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Returns true only while 0 <= progress < 100. For example, 42 shows "42%" with a 42/100 bar
     * and returns true, while 100 or any negative value removes the bar, shows "下载完成" and returns
     * false. The notification stays ongoing in both cases until showDownloadResult or
     * cancelDownloadNotification replaces it.
     */
    public static boolean updateDownloadProgress(Context context, int progress) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isDownloading = false;
        if (notificationManager != null) {
            NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(context, "lywj_download_channel") : new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("下载中...")
                    .setContentText(progress + "%")
                    .setShowWhen(true)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setOnlyAlertOnce(true);

            if (progress >= 0 && progress < 100) {
                isDownloading = true;
                builder.setProgress(100, progress, false);
            } else {
                // A zero maximum with zero progress removes the bar rather than drawing an empty
                // one.
                builder.setProgress(0, 0, false);
                builder.setContentText("下载完成");
            }
            notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
        }
        return isDownloading;
    }

    /**
     * On success, tapping the notification broadcasts the action "android.net.lywj.Download" to
     * AppBroadcastReceiver, with data under "common_intent_data". On failure the notification has
     * no tap action.
     */
    public static void showDownloadResult(boolean success, Context context, String data) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(context, "lywj_download_channel") : new NotificationCompat.Builder(context);
            if (success) {
                Intent intent = new Intent(context, AppBroadcastReceiver.class);
                intent.setAction("android.net.lywj.Download");
                intent.putExtra("common_intent_data", data);
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and auto-cancel removes
                // the notification after the tap.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                // setSound(null) only matters before API 26; from 26 on, sound is governed by the
                // low-importance channel.
                builder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(broadcast)
                        .setContentTitle("下载完成")
                        .setSound((Uri) null)
                        .setAutoCancel(true)
                        .setOngoing(false);
            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("下载失败")
                        .setSound((Uri) null)
                        .setAutoCancel(true)
                        .setProgress(0, 0, false)
                        .setOngoing(false);
            }
            notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Removes whichever stage is showing, because all stages share one id; it does nothing if no
     * notification is posted.
     */
    public static void cancelDownloadNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
        }
    }
}
