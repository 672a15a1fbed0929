package com.lannevo.gamecommunity.broadcast;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiPushReceiver extends PushMessageReceiver {
    private String mRegId;
    private String mAlias;
    private String mUserAccount;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;
    private String mReason;
    private String mCommand;
    private long mResultCode = -1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.c();

        if(!TextUtils.isEmpty(message.f())) {
            mTopic = message.f();
        } else if(!TextUtils.isEmpty(message.d())) {
            mAlias = message.d();
        } else if(!TextUtils.isEmpty(message.e())) {
            mUserAccount = message.e();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.c();
        if(!TextUtils.isEmpty(message.f())) {
            mTopic = message.f();
        } else if(!TextUtils.isEmpty(message.d())) {
            mAlias = message.d();
        } else if(!TextUtils.isEmpty(message.e())) {
            mUserAccount = message.e();
        }

        if (!TextUtils.isEmpty(mMessage)) {
            PushRouter.openTarget(context, mMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.c();
        if(!TextUtils.isEmpty(message.f())) {
            mTopic = message.f();
        } else if(!TextUtils.isEmpty(message.d())) {
            mAlias = message.d();
        } else if(!TextUtils.isEmpty(message.e())) {
            mUserAccount = message.e();
        }

        if (!TextUtils.isEmpty(mMessage)) {
            PushRouter.showNotification(context, mMessage, message.g());
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.a();
        List<String> arguments = message.b();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if("register".equals(command)) {
            if (message.c() == 0) {
                mRegId = cmdArg1;

            }
        } else if("set-alias".equals(command)) {
            if (message.c() == 0) {
                mAlias = cmdArg1;
            }
        } else if("unset-alias".equals(command)) {
            if (message.c() == 0) {
                mAlias = cmdArg1;
            }
        } else if("subscribe-topic".equals(command)) {
            if (message.c() == 0) {
                mTopic = cmdArg1;
            }
        } else if("unsubscibe-topic".equals(command)) {
            if (message.c() == 0) {
                mTopic = cmdArg1;
            }
        } else if("accept-time".equals(command)) {
            if (message.c() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;

            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.a();
        List<String> arguments = message.b();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if("register".equals(command)) {
            if (message.c() == 0) {
                mRegId = cmdArg1;
            }
        }
    }
}
