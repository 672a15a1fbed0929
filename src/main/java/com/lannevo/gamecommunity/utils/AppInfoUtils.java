/*
 * Reads app identity values: a random hex id, the installed version name and code from
 * PackageManager, and a browser user agent reduced to printable ASCII. Each method reaches the
 * package manager or WebSettings through the GameApplication singleton, so that instance must
 * exist before any call.
 */
package com.lannevo.gamecommunity.utils;

import android.content.pm.PackageManager;

import com.lannevo.gamecommunity.GameApplication;
import com.tencent.smtt.sdk.WebSettings;

import java.util.UUID;

public class AppInfoUtils {
    /**
     * UUID.toString gives 36 characters with four hyphens; removing them leaves 32 hex digits.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getVersionName() {
        PackageManager pm = GameApplication.getInstance().getPackageManager();
        // Stays "" when the package lookup fails.
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(GameApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        PackageManager pm = GameApplication.getInstance().getPackageManager();
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            versionCode = pm.getPackageInfo(GameApplication.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getUserAgent() {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(GameApplication.getInstance());
        } catch (Exception e) {
            // Any failure of the WebSettings lookup falls back to the JVM's http.agent property.
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= 31 || c >= 127) {
                sb.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
