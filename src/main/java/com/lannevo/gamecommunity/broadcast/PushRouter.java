/*
 * Turns the JSON payload of a push into app behaviour for both the JPush and Xiaomi receivers.
 * openTarget records a push click, parses the payload into a PushMessage and starts the Activity
 * chosen by its type. showNotification reacts only to type-1 pushes while the app is in the
 * foreground: it posts a PushRefreshEvent and clears the shown notification.
 */
package com.lannevo.gamecommunity.broadcast;

import android.content.Context;
import android.content.Intent;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.PushRefreshEvent;
import com.lannevo.gamecommunity.model.PushMessage;
import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.CommunityActivity;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.user.IntegralActivity;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

class PushRouter {

    static void openTarget(Context context, String target){
        EventTracker.trackEvent(context, context.getString(R.string.event_click_push));

        // A payload that parses to null starts nothing, though the click was already tracked
        // above.
        PushMessage pushMessage = GsonHelper.fromJson(target, PushMessage.class);

        if (null != pushMessage) {
            Intent intent = new Intent();

            // Types 1–5 open Main, Integral, WebView with the URL, Community with its id and
            // TopicDetail with the topic id; any other type opens MainActivity with no extras. All
            // types except 2 also pass notify_type.
            switch (pushMessage.getType()) {
                case 1:
                    intent.putExtra("notify_type", pushMessage.getType());
                    intent.setClass(context, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may come from a
                    // receiver, and Android requires it when starting an Activity from a
                    // non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    break;
                case 2:
                    intent.setClass(context, IntegralActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    break;
                case 3:
                    intent.putExtra("common_intent_data", pushMessage.getUrl());
                    intent.putExtra("notify_type", pushMessage.getType());
                    intent.setClass(context, WebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    break;
                case 4:
                    intent.putExtra("communityId", pushMessage.getCommunityId());
                    intent.putExtra("notify_type", pushMessage.getType());
                    intent.setClass(context, CommunityActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    break;
                case 5:
                    intent.putExtra("common_intent_data", pushMessage.getTopicId());
                    intent.putExtra("notify_type", pushMessage.getType());
                    intent.setClass(context, TopicDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    break;
                default:
                    //skip but open app
                    intent.setClass(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    break;
            }

            context.startActivity(intent);
        }
    }

    static void showNotification(Context context, String extra, int id){
        PushMessage pushMessage = GsonHelper.fromJson(extra, PushMessage.class);

        // All three conditions must hold; e.g. a type-3 push in the foreground, or any push while
        // in the background, does nothing here.
        if (!SystemUtils.isAppInBackground() && null != pushMessage && pushMessage.getType() == 1) {
            RxBus.getInstance().post(new PushRefreshEvent());

            // The id is cleared through MiPushClient with the application instance, including ids
            // that AppReceiver passes from JPush.
            MiPushClient.clearNotification(GameApplication.getInstance(), id);
        }
    }
}
