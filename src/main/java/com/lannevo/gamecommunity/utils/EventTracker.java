/*
 * Thin static wrappers that forward analytics events, with or without a label, to Umeng's
 * MobclickAgent; trackEventOnce makes exactly the same call as trackEvent.
 */
package com.lannevo.gamecommunity.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventTracker {

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackEventWithLabel(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void trackEventOnce(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
