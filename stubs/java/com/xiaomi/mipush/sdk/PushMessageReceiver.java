// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * The app's receiver of push messages and command results. The push service (here MiPushClient
 * and MiPushDelivery) broadcasts ACTION_RECEIVE_MESSAGE to it; the receiver must be declared with
 * that action.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_TYPE = "mipush_message_type";
    static final String EXTRA_PAYLOAD = "mipush_payload";
    static final int TYPE_CLICKED = 3;
    static final int TYPE_COMMAND = 4;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Serializable payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) payload);
                break;
            case TYPE_COMMAND:
                MiPushCommandMessage command = (MiPushCommandMessage) payload;
                if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                    onReceiveRegisterResult(context, command);
                }
                onCommandResult(context, command);
                break;
            default:
                break;
        }
    }

    /** Nothing here delivers pass-through messages; kept because the app overrides it. */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    /** Nothing here delivers arrivals; kept because the app overrides it. */
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
