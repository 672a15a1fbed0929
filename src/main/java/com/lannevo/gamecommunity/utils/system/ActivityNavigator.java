/*
 * Builds explicit Intents for a caller-supplied Activity class and starts them, so screens pass
 * data through one place. Most helpers put a single value under the "common_intent_data" key and
 * funnel into a startWithData overload, and the alias methods only forward. The openTopicDetail
 * overloads first log an analytics event labelled with the community name. They then start the
 * screen for a result with request code 512, which the caller must match in its result handling.
 * openCommunity uses its own "communityId" key, and the openVipInfo overloads open VipInfoActivity
 * only for super members, with a shared-element transition where the platform supports it.
 */
package com.lannevo.gamecommunity.utils.system;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.comment.PostItem;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.entity.media.Comment;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.community.CommunityActivity;
import com.lannevo.gamecommunity.ui.user.VipInfoActivity;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.StringUtils;

public class ActivityNavigator {

    /**
     * Stores id as an int extra, so the receiver must read it with getIntExtra under
     * "common_intent_data"; reading that key as a String yields null.
     */
    public static void startWithData(Context context, Class<?> clz, int id) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("common_intent_data", id);
        context.startActivity(intent);
    }

    /**
     * The receiver reads p back with getParcelableExtra under the same shared key.
     */
    public static void startWithData(Context context, Class<?> clz, Parcelable p) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("common_intent_data", p);
        context.startActivity(intent);
    }

    public static void start(Context context, Class<?> clz) {
        Intent intent = new Intent(context, clz);
        context.startActivity(intent);
    }

    /**
     * Same behaviour as start, kept as a second entry point.
     */
    public static void startActivity(Context context, Class<?> clz) {
        start(context, clz);
    }

    /**
     * Passes id on as an int extra through startWithData; no conversion to text happens.
     */
    public static void startActivityWithString(Context context, Class<?> clz, int id) {
        startWithData(context, clz, id);
    }

    public static void startActivityWithString(Context context, Class<?> clz, String str) {
        startWithData(context, clz, str);
    }

    public static void startActivityWithParcelable(Context context, Class<?> clz, Parcelable p) {
        startWithData(context, clz, p);
    }

    /**
     * Forwards both strings: str under the shared data key and str1 under "share_game_title".
     */
    public static void startShareGameActivity(Context context, Class<?> clz, String str, String str1) {
        startWithData(context, clz, str, str1);
    }

    /**
     * Delegates to openTopicDetail, so the screen is started for a result and only the topic index
     * travels, not the Topic itself.
     */
    public static void startActivityWithParcelable(BaseFragment fragment, Class<?> clz, Topic topic) {
        openTopicDetail(fragment, clz, topic);
    }

    public static void startActivityWithParcelable(BaseFragment fragment, Class<?> clz, PostItem post) {
        openTopicDetail(fragment, clz, post);
    }

    public static void startActivityWithParcelable(Activity activity, Class<?> clz, Topic topic) {
        openTopicDetail(activity, clz, topic);
    }

    /**
     * Forwards through startActivityWithString to the String overload of startWithData.
     */
    public static void startActivity(Context context, Class<?> clz, String str) {
        startActivityWithString(context, clz, str);
    }

    public static void startActivity(Context context, Class<?> clz, int id) {
        startActivityWithString(context, clz, id);
    }

    public static void startWithData(Context context, Class<?> clz, String str) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("common_intent_data", str);
        context.startActivity(intent);
    }

    /**
     * Two-extra variant; the target reads the title separately from the main data value.
     */
    public static void startWithData(Context context, Class<?> clz, String str, String str1) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("common_intent_data", str);
        intent.putExtra("share_game_title", str1);
        context.startActivity(intent);
    }

    /**
     * Only the topic index is sent under the shared key, and the launch goes through the
     * fragment's own startActivityForResult with request code 512.
     */
    public static void openTopicDetail(BaseFragment fragment, Class<?> clz, Topic topic) {
        // The event is logged before the Intent is built, so it is recorded even if starting the
        // screen then fails.
        EventTracker.trackEventWithLabel(fragment.getContext()
                , fragment.getString(R.string.event_community_topic_detail), topic.getCommunityName());
        Intent intent = new Intent(fragment.getContext(), clz);
        intent.putExtra("common_intent_data", topic.getTopicIndex());
        fragment.startActivityForResult(intent, 512);
    }

    /**
     * Same flow as the Topic overload, fed from a PostItem's community name and topic index.
     */
    public static void openTopicDetail(BaseFragment fragment, Class<?> clz, PostItem post) {
        EventTracker.trackEventWithLabel(fragment.getContext()
                , fragment.getString(R.string.event_community_topic_detail), post.getCommunityName());
        Intent intent = new Intent(fragment.getContext(), clz);
        intent.putExtra("common_intent_data", post.getTopicIndex());
        fragment.startActivityForResult(intent, 512);
    }

    /**
     * Activity variant; the result for request code 512 comes back to this activity.
     */
    public static void openTopicDetail(Activity activity, Class<?> clz, Topic topic) {
        EventTracker.trackEventWithLabel(activity
                , activity.getString(R.string.event_community_topic_detail), topic.getCommunityName());
        Intent intent = new Intent(activity, clz);
        intent.putExtra("common_intent_data", topic.getTopicIndex());
        activity.startActivityForResult(intent, 512);
    }

    /**
     * Uses the "communityId" key rather than the shared data key, so CommunityActivity must read
     * that name.
     */
    public static void openCommunity(Context context, int id) {
        Intent intent = new Intent(context, CommunityActivity.class);
        intent.putExtra("communityId", id);
        context.startActivity(intent);
    }

    /**
     * Does nothing when topic is null or getIsSuper() is anything but 1. The "name" extra falls
     * back to the masked phone number when the nickname is empty.
     */
    public static void openVipInfo(Activity activity, View view, Topic topic) {
        if (topic == null) return;
        if (topic.getIsSuper() == 1) {
            // makeSceneTransitionAnimation needs API 21; it pairs view with the
            // image_transition_name string, so the avatar animates into the target view carrying
            // that transition name. Below 21 the same extras are sent without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, view, activity.getString(R.string.image_transition_name));
                Intent intent = new Intent(activity, VipInfoActivity.class);
                intent.putExtra("imageUrl", topic.getAvatarUrl());
                intent.putExtra("token", topic.getToken());
                intent.putExtra("name", TextUtils.isEmpty(topic.getNickname()) ? StringUtils.maskPhoneNumber(topic.getPhone()) : topic.getNickname());
                activity.startActivity(intent, options.toBundle());
            } else {
                Intent intent = new Intent(activity, VipInfoActivity.class);
                intent.putExtra("imageUrl", topic.getAvatarUrl());
                intent.putExtra("token", topic.getToken());
                intent.putExtra("name", TextUtils.isEmpty(topic.getNickname()) ? StringUtils.maskPhoneNumber(topic.getPhone()) : topic.getNickname());
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Same rules as the Topic overload, using Comment's isSuper() flag and fields.
     */
    public static void openVipInfo(Activity activity, View view, Comment comment) {
        if (comment == null) return;
        if (comment.isSuper() == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, view, activity.getString(R.string.image_transition_name));
                Intent intent = new Intent(activity, VipInfoActivity.class);
                intent.putExtra("imageUrl", comment.getAvatarUrl());
                intent.putExtra("token", comment.getToken());
                intent.putExtra("name", TextUtils.isEmpty(comment.getNickname()) ? StringUtils.maskPhoneNumber(comment.getPhone()) : comment.getNickname());
                activity.startActivity(intent, options.toBundle());
            } else {
                Intent intent = new Intent(activity, VipInfoActivity.class);
                intent.putExtra("imageUrl", comment.getAvatarUrl());
                intent.putExtra("token", comment.getToken());
                intent.putExtra("name", TextUtils.isEmpty(comment.getNickname()) ? StringUtils.maskPhoneNumber(comment.getPhone()) : comment.getNickname());
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Same again for ChildComment.
     */
    public static void openVipInfo(Activity activity, View view, ChildComment childComment) {
        if (childComment == null) return;
        if (childComment.isSuper() == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, view, activity.getString(R.string.image_transition_name));
                Intent intent = new Intent(activity, VipInfoActivity.class);
                intent.putExtra("imageUrl", childComment.getAvatarUrl());
                intent.putExtra("token", childComment.getToken());
                intent.putExtra("name", TextUtils.isEmpty(childComment.getNickname()) ? StringUtils.maskPhoneNumber(childComment.getPhone()) : childComment.getNickname());
                activity.startActivity(intent, options.toBundle());
            } else {
                Intent intent = new Intent(activity, VipInfoActivity.class);
                intent.putExtra("imageUrl", childComment.getAvatarUrl());
                intent.putExtra("token", childComment.getToken());
                intent.putExtra("name", TextUtils.isEmpty(childComment.getNickname()) ? StringUtils.maskPhoneNumber(childComment.getPhone()) : childComment.getNickname());
                activity.startActivity(intent);
            }
        }
    }

}
