// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): MiPushClient.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.UUID;

/**
 * Registers the app with the push service and sets its aliases. There is no push service here:
 * the registration id is kept on the device, and each command's result goes to the app's
 * PushMessageReceiver as the service would send it.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    private static final String PREFS = "mipush_stand_in";
    private static final String KEY_REG_ID = "reg_id";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers once per install; the registration id comes back in the "register" result. */
    public static void registerPush(Context context, String appID, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, regId).apply();
        }
        MiPushDelivery.deliverCommand(context, new MiPushCommandMessage(COMMAND_REGISTER, Arrays.asList(regId), 0));
    }

    public static void setAlias(Context context, String alias, String category) {
        MiPushDelivery.deliverCommand(context, new MiPushCommandMessage(COMMAND_SET_ALIAS, Arrays.asList(alias), alias == null ? 1 : 0));
    }

    public static void unsetAlias(Context context, String alias, String category) {
        MiPushDelivery.deliverCommand(context, new MiPushCommandMessage(COMMAND_UNSET_ALIAS, Arrays.asList(alias), 0));
    }

    /** Removes the push notification with this notify id from the status bar. */
    public static void clearNotification(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }
}
