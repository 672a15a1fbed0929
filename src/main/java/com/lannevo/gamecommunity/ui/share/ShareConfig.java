/*
 * Holds app-wide share defaults in mutable static fields. initChannel must run before channel is
 * read, or readers get "".
 */
package com.lannevo.gamecommunity.ui.share;

import android.content.Context;
import android.text.TextUtils;

public class ShareConfig{


    /**默认分享title*/
    public static String shareTitle = "";

    /**默认分享类型*/
    public static int shareType = 1;

    public static String channel = "";

    public static void initChannel(Context context){
        String channel1 = com.leon.channel.helper.ChannelReaderUtil.getChannel(context);
        // A null or empty channel read from the package falls back to "lywj", so channel is never
        // empty after initChannel.
        if (TextUtils.isEmpty(channel1)){
            channel1 = "lywj";
        }
        channel = channel1;
    }
}
