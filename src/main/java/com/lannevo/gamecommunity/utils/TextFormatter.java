package com.lannevo.gamecommunity.utils;

import android.text.Html;
import android.text.TextUtils;

/**
 * Turns post content written as HTML into the plain text a list row shows.
 */
public class TextFormatter {

    @SuppressWarnings("deprecation")
    public static String format(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return Html.fromHtml(content).toString().trim();
    }
}
