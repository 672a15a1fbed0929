/*
 * Wraps android.util.Log behind one debugEnabled switch, which starts false, so each method writes
 * only while it is true; logTag is the package name.
 */
package com.lannevo.gamecommunity.utils;

import android.util.Log;

import com.lannevo.gamecommunity.GameApplication;

public class LogUtils {
    private static boolean debugEnabled = false;
    /**
     * Read at class load, so GameApplication's instance must exist before LogUtils is first used.
     */
    private static final String logTag = GameApplication.getInstance().getPackageName();

    public static void logErrorWithPackageTag(String content) {
        if (debugEnabled) {
            Log.e(logTag, content);
        }
    }

    public static void logErrorObject(String tag, Object object) {
        if (debugEnabled) {
            // object.toString() runs only when logging is on.
            Log.e(tag, object.toString());
        }
    }

    public static void logDebug(String tag, String content) {
        if (debugEnabled) {
            Log.d(tag, content);
        }
    }

    public static void logError(String tag, String content) {
        if (debugEnabled) {
            Log.e(tag, content);
        }
    }

    public static void logInfo(String tag, String content) {
        if (debugEnabled) {
            Log.i(tag, content);
        }
    }

    public static void logWarn(String tag, String content) {
        if (debugEnabled) {
            Log.w(tag, content);
        }
    }
}
