// Stand-in for the JPush service's side of the delivery (no SDK class): broadcasts messages to the app as the service does; tests use it.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/** Delivers a notification to the app the way the push service does. */
public final class JPushDelivery {
    /** The action of the app's JPushMessageReceiver (alias, tag and mobile number results). */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String OPERATION_ALIAS = "alias";

    private JPushDelivery() {
    }

    /** A notification shown on the device: ACTION_NOTIFICATION_RECEIVED. */
    public static void deliverNotification(Context context, String extra, int notificationId) {
        Intent intent = intent(context, JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        context.sendBroadcast(intent);
    }

    /** The user opening a notification: ACTION_NOTIFICATION_OPENED. */
    public static void openNotification(Context context, String extra, int notificationId) {
        Intent intent = intent(context, JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        context.sendBroadcast(intent);
    }

    /** An alias result, to the app's JPushMessageReceiver. */
    static void deliverAliasResult(Context context, JPushMessage message) {
        Intent intent = intent(context, ACTION_RECEIVE_MESSAGE);
        intent.putExtra(EXTRA_OPERATION, OPERATION_ALIAS);
        intent.putExtra(EXTRA_SEQUENCE, message.getSequence());
        intent.putExtra(EXTRA_ERROR_CODE, message.getErrorCode());
        intent.putExtra(EXTRA_ALIAS, message.getAlias());
        context.sendBroadcast(intent);
    }

    private static Intent intent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
