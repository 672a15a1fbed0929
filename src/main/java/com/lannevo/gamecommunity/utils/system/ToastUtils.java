/*
 * Keeps one shared Toast, centred on screen, created by initToast. Each show call changes that one
 * toast's duration and text, so a new message replaces the current one instead of queuing.
 * initToast must run before any show call, because the field is null until then.
 */
package com.lannevo.gamecommunity.utils.system;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    public static void initToast(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public static void showShort(String s) {
        showShort(s, new Object[]{});
    }

    public static void showShort(String s, Object... args) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        showToast(Toast.LENGTH_SHORT, s, args);
    }

    public static void showShortFormat(String s, Object... args) {
        showShort(s, args);
    }

    public static void showToast(String s) {
        showShort(s);
    }

    public static void showLong(String s, Object... args) {
        showToast(Toast.LENGTH_LONG, s, args);
    }

    public static void showToast(int duration, String s, Object... args) {
        toast.setDuration(duration);
        // Formatting runs only when arguments are given, so "100%" with no args is shown
        // literally.
        if (args.length > 0) {
            s = String.format(s, args);
        }
        toast.setText(s);
        toast.show();
    }
}
