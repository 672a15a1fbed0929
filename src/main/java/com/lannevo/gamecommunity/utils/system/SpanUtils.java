/*
 * Builds styled text for TextViews: a coloured range, reply lines for child comments, and topic
 * titles with badge icons. Names in replies are tinted with R.color.blue from the application
 * context. Topic titles reserve one "&" placeholder character per badge and cover it with a
 * CenteredImageSpan. They fall back to the plain title when a drawable cannot be loaded.
 */
package com.lannevo.gamecommunity.utils.system;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.ui.share.view.CenteredImageSpan;
import com.lannevo.gamecommunity.utils.StringUtils;

public class SpanUtils {
    /**
     * Sets fulltext on the view but returns the coloured copy without applying it, so the caller
     * must set it again to show the colour. start and end index into fulltext, and a range outside
     * it makes setSpan throw.
     */
    public static SpannableString setColoredText(TextView targetTv, int start, int end, int color, String fulltext) {
        targetTv.setText(fulltext);
        SpannableString builder = new SpannableString(targetTv.getText().toString());
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    public static SpannableString getReplyText(ChildComment childComment) {
        // A nickname gets a trailing space, a masked phone number does not; if the result is empty
        // the fixed fallback name is used.
        String fromName = TextUtils.isEmpty(childComment.getNickname()) ? StringUtils.maskPhoneNumber(childComment.getPhone()) : childComment.getNickname() + " ";
        fromName = TextUtils.isEmpty(fromName) ? "未知用户" : fromName;
        // Reply layout is fromName + " 回复 " + target + content. The separator is four characters,
        // so the target span starts at fromName.length() + 4; with a 5-character fromName it
        // covers indices 9 up to 9 + target.length().
        if (!TextUtils.isEmpty(childComment.getReplyPhone())) {
            String target = TextUtils.isEmpty(childComment.getReplyName()) ? StringUtils.maskPhoneNumber(childComment.getReplyPhone()) : childComment.getReplyName() + " ";
            SpannableString paySpanStr = new SpannableString(fromName + " 回复 " + target + childComment.getContent());
            paySpanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(GameApplication.getInstance(), R.color.blue))
                    , 0, fromName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            paySpanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(GameApplication.getInstance(), R.color.blue))
                    , fromName.length() + 4, fromName.length() + 4 + target.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return paySpanStr;
        }
        // With no reply target, only the author name is coloured, followed directly by the
        // content.
        SpannableString paySpanStr = new SpannableString(fromName + childComment.getContent());
        paySpanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(GameApplication.getInstance(), R.color.blue))
                , 0, fromName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return paySpanStr;
    }

    public static SpannableString getReplyTargetText(ChildComment childComment) {
        // Same layout without the author, so the target starts at index 4.
        if (!TextUtils.isEmpty(childComment.getReplyPhone())) {
            String target = TextUtils.isEmpty(childComment.getReplyName()) ? StringUtils.maskPhoneNumber(childComment.getReplyPhone()) : childComment.getReplyName() + " ";
            SpannableString paySpanStr = new SpannableString(" 回复 " + target + childComment.getContent());
            paySpanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(GameApplication.getInstance(), R.color.blue))
                    , 4, 4 + target.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return paySpanStr;
        }
        // Plain content when the comment replies to no one.
        return new SpannableString(childComment.getContent());
    }

    public static SpannableString getTopicTitle(Context context, Topic topic) {
        // Both flags: "& & " places the first badge at index 0 and the second at index 2, with
        // spaces between them and the title.
        if (topic.getIsTop() == 1 && topic.getMarvellous() == 1) {
            Drawable jinDrawable = ContextCompat.getDrawable(context, R.drawable.ic_topic_jin);
            Drawable topDrawable = ContextCompat.getDrawable(context, R.drawable.ic_topic_top);
            if (jinDrawable != null && topDrawable != null) {
                // Bounds are set to the intrinsic size so each icon is drawn at its natural size.
                jinDrawable.setBounds(0, 0, jinDrawable.getIntrinsicWidth(), jinDrawable.getIntrinsicHeight());
                topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
                SpannableString paySpanStr = new SpannableString("& & " + topic.getTitle());
                paySpanStr.setSpan(new CenteredImageSpan(jinDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                paySpanStr.setSpan(new CenteredImageSpan(topDrawable), 2, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                return paySpanStr;
            } else {
                return new SpannableString(topic.getTitle());
            }
        } else if (topic.getIsTop() == 1) {
            Drawable topDrawable = ContextCompat.getDrawable(context, R.drawable.ic_topic_top);
            if (topDrawable != null) {
                topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
                SpannableString paySpanStr = new SpannableString("& " + topic.getTitle());
                paySpanStr.setSpan(new CenteredImageSpan(topDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                return paySpanStr;
            } else {
                return new SpannableString(topic.getTitle());
            }
        } else if (topic.getMarvellous() == 1) {
            Drawable jinDrawable = ContextCompat.getDrawable(context, R.drawable.ic_topic_jin);
            if (jinDrawable != null) {
                jinDrawable.setBounds(0, 0, jinDrawable.getIntrinsicWidth(), jinDrawable.getIntrinsicHeight());
                SpannableString paySpanStr = new SpannableString("& " + topic.getTitle());
                paySpanStr.setSpan(new CenteredImageSpan(jinDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                return paySpanStr;
            } else {
                return new SpannableString(topic.getTitle());
            }
        } else {
            return new SpannableString(topic.getTitle());
        }
    }
}
