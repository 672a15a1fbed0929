// Stand-in for the JPush Android SDK (cn.jpush.android): JPushMessageReceiver.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushDelivery;
import cn.jpush.android.api.JPushMessage;

/**
 * The app's receiver of alias, tag and mobile number results. The push service broadcasts
 * JPushDelivery.ACTION_RECEIVE_MESSAGE to it; the receiver must be declared with that action.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushDelivery.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        JPushMessage message = new JPushMessage(intent.getIntExtra(JPushDelivery.EXTRA_SEQUENCE, 0),
                intent.getIntExtra(JPushDelivery.EXTRA_ERROR_CODE, 0), intent.getStringExtra(JPushDelivery.EXTRA_ALIAS));
        if (JPushDelivery.OPERATION_ALIAS.equals(intent.getStringExtra(JPushDelivery.EXTRA_OPERATION))) {
            onAliasOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
