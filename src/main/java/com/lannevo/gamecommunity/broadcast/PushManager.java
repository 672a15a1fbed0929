/*
 * Sends JPush alias set and delete requests under a sequence number chosen by the caller, and
 * matches the asynchronous results back to them by that number. handleAction records each request
 * in pendingActions before calling the SDK. handleAliasResult looks the request up and drops it on
 * success or on a final failure; for retryable errors it schedules the same request again on the
 * main-thread handler. Tag, check-tag and mobile-number results are only logged.
 */
package com.lannevo.gamecommunity.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.lannevo.gamecommunity.utils.LogUtils;
import com.lannevo.gamecommunity.utils.system.NetworkUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送别名操作：按序号记下每次请求，结果回来后移除；超时或频率受限时一分钟后重试。
 */
public class PushManager {
    private static final String TAG = "PushManager";

    private static final int ACTION_SET = 2;
    private static final int ACTION_DELETE = 3;

    private static final int DELAY_RETRY = 60 * 1000;

    /**
     * volatile makes double-checked locking work, so another thread never sees a partly built
     * instance.
     */
    private static volatile PushManager instance;

    /**
     * Keyed by sequence; reusing a sequence overwrites the earlier entry, so its result then
     * resolves the newer request.
     */
    private final SparseArray<PushMessage> pendingActions = new SparseArray<>();
    /**
     * Bound to the main looper, so every retry call to handleAction runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * A request that is not an alias action, or that lacks a context or message, is neither
     * recorded nor sent.
     */
    public void handleAction(Context context, int sequence, PushMessage message) {
        if (context == null || message == null || !message.isAliasAction) {
            return;
        }
        // Recorded before the SDK call, so a result that arrives quickly still finds its entry.
        pendingActions.put(sequence, message);
        switch (message.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, message.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            // For an unknown action nothing is sent, so the entry is removed rather than left
            // waiting for a result that never comes.
            default:
                pendingActions.remove(sequence);
                break;
        }
    }

    public void handleAliasResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        PushMessage message = pendingActions.get(sequence);
        // Results for sequences not recorded here, or already resolved, are ignored.
        if (message == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            LogUtils.logDebug(TAG, "alias action " + message.action + " succeeded: " + jPushMessage.getAlias());
            pendingActions.remove(sequence);
        } else if (!retryLater(context, jPushMessage.getErrorCode(), sequence, message)) {
            LogUtils.logError(TAG, "alias action " + message.action + " failed, errorCode: " + jPushMessage.getErrorCode());
            pendingActions.remove(sequence);
        }
    }

    public void handleTagResult(Context context, JPushMessage jPushMessage) {
        LogUtils.logDebug(TAG, "tag result, sequence " + jPushMessage.getSequence() + ", errorCode " + jPushMessage.getErrorCode());
    }

    public void handleCheckTagResult(Context context, JPushMessage jPushMessage) {
        LogUtils.logDebug(TAG, "check tag result, sequence " + jPushMessage.getSequence() + ", errorCode " + jPushMessage.getErrorCode());
    }

    public void handleMobileNumberResult(Context context, JPushMessage jPushMessage) {
        LogUtils.logDebug(TAG, "mobile number result, sequence " + jPushMessage.getSequence() + ", errorCode " + jPushMessage.getErrorCode());
    }

    /**
     * 6002 超时、6014 服务忙：有网络时一分钟后用同一序号重发
     */
    private boolean retryLater(final Context context, int errorCode, final int sequence, final PushMessage message) {
        // For example, errorCode 6002 with a network schedules a retry, while 6002 while offline,
        // or any other code, returns false, and the caller logs and drops the request.
        if ((errorCode != 6002 && errorCode != 6014) || !NetworkUtils.isNetworkAvailable(context)) {
            return false;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The application context avoids holding an activity during the minute of delay.
                handleAction(context.getApplicationContext(), sequence, message);
            }
        }, DELAY_RETRY);
        return true;
    }

    /**
     * A plain holder filled in by the caller: action is ACTION_SET (2) or ACTION_DELETE (3), and
     * alias is used only for set.
     */
    public static class PushMessage {
        public int action;
        public boolean isAliasAction;
        public String alias;
    }
}
