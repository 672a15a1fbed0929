/*
 * Receives JPush broadcasts and branches on the intent action. Most actions are only logged. A
 * received notification is passed to PushRouter.showNotification with its id and extra JSON. An
 * opened notification is tracked as a push-click event and routed through PushRouter.openTarget.
 * Any exception during handling is caught and its stack trace printed, so a malformed payload does
 * not escape onReceive.
 */
package com.lannevo.gamecommunity.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.LogUtils;

public class AppReceiver extends BroadcastReceiver {
    public static final String TAG = "AppReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();

            // Intents without extras are dropped before the action is checked, including the
            // CONNECTION action, whose flag is read from the intent rather than the bundle.
            if(bundle == null) {
                return;
            }

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.logDebug(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.logDebug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.logDebug(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the key is absent, so a notification without an id
                // is handled with id 0.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String extra = bundle.getString("cn.jpush.android.EXTRA");

                // The extra JSON may be null; PushRouter then gets a null payload to parse.
                PushRouter.showNotification(context, extra, notificationId);

                LogUtils.logDebug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.logDebug(TAG, "[MyReceiver] 用户点击打开了通知");

                String extra = bundle.getString("cn.jpush.android.EXTRA");
                EventTracker.trackEvent(context, context.getString(R.string.event_click_push));

                PushRouter.openTarget(context, extra);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.logDebug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the connection-change extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.logWarn(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.logDebug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
