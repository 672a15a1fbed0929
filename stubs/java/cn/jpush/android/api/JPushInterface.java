// Stand-in for the JPush Android SDK (cn.jpush.android): JPushInterface.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Registers the app with the push service and sets its alias. There is no push service here: the
 * registration id and alias are kept on the device; the registration id is broadcast with
 * ACTION_REGISTRATION_ID and alias results go to the app's JPushMessageReceiver, as the service
 * would send them. JPushDelivery delivers notifications.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REG_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers once per install and broadcasts the registration id. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REG_ID, regId).apply();
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, regId);
        context.sendBroadcast(intent);
    }

    /** Sets the alias; the result reaches onAliasOperatorResult with this sequence. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (alias == null || alias.length() == 0) {
            // 6003: the alias is not valid
            JPushDelivery.deliverAliasResult(context, new JPushMessage(sequence, 6003, alias));
            return;
        }
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        JPushDelivery.deliverAliasResult(context, new JPushMessage(sequence, 0, alias));
    }

    /** Deletes the alias; the result reaches onAliasOperatorResult with this sequence. */
    public static void deleteAlias(Context context, int sequence) {
        String alias = prefs(context).getString(KEY_ALIAS, null);
        prefs(context).edit().remove(KEY_ALIAS).apply();
        JPushDelivery.deliverAliasResult(context, new JPushMessage(sequence, 0, alias));
    }
}
