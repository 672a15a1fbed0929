// Stand-in for the Xiaomi push service's side of the delivery (no SDK class): hands messages to the app's PushMessageReceiver; tests use it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/** Delivers a notification tap (or a command result) to the app the way the push service does. */
public final class MiPushDelivery {
    private MiPushDelivery() {
    }

    /** The user tapping a notification message: onNotificationMessageClicked. */
    public static void deliverClicked(Context context, MiPushMessage message) {
        send(context, PushMessageReceiver.TYPE_CLICKED, message);
    }

    static void deliverCommand(Context context, MiPushCommandMessage message) {
        send(context, PushMessageReceiver.TYPE_COMMAND, message);
    }

    private static void send(Context context, int type, Serializable payload) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_TYPE, type);
        intent.putExtra(PushMessageReceiver.EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
