/*
 * Builds a fresh map of shared request parameters on each call, reading user, app version and
 * channel at that moment so the map reflects the current state.
 */
package com.lannevo.gamecommunity.retrofit.util;

import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.utils.AppInfoUtils;

public class CommonParams {
    public static android.support.v4.util.ArrayMap<String, Object> buildParams() {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();

        // The "token" entry carries getUserId's value, and "login" below carries the nickname.
        params.put("token", AppSettings.getInstance().getUserId());
        params.put("os", "android");
        params.put("version", AppInfoUtils.getVersionName());
        params.put("login", AppSettings.getInstance().getUserNickname());
        params.put("channel_name", ShareConfig.channel);

        return params;
    }
}
