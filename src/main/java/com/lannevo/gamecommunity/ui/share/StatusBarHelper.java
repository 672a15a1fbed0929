/*
 * Static helpers for one activity's window: setTransparentStatusBar lays content out under a
 * transparent status bar, setStatusBarColor paints the bar, and setLightStatusBarFlag switches
 * between dark and light icons. Many public names are plain aliases that forward to one of these
 * three, so changing a core method changes every alias. Both the layout call and the icon call
 * read the decor view's current flags and add or remove only their own, so they keep each other's
 * flags and can be called in either order.
 */
package com.lannevo.gamecommunity.ui.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lannevo.gamecommunity.utils.DisplayUtils;

/**
 * Status bar of a screen: colour, content drawn behind it (the screens size a space view to its
 * height), and light or dark icons.
 */
public class StatusBarHelper {

    // ---- content drawn behind a transparent status bar ----

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so both flag changes must come before the colour call
        // at the end.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // OR-ing into the current flags keeps any light-icon flag; LAYOUT_FULLSCREEN lays content
        // under the bar and LAYOUT_STABLE keeps the insets steady when bars show or hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * This and every method down to the colour section forward to setTransparentStatusBar
     * unchanged.
     */
    public static void transparentStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTranslucent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setupFullScreen(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void init(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void applyDefault(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void applyStyle(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    // ---- colour ----

    public static void setStatusBarColor(Activity activity, int color) {
        // Replaces the whole bar colour; it shows only when the window draws system bar
        // backgrounds, which setTransparentStatusBar turns on.
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * setColor, setStatusBarStyle and the two-argument applyStatusBar all forward to
     * setStatusBarColor unchanged.
     */
    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setStatusBarStyle(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void applyStatusBar(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /**
     * A black veil of the given alpha (0 = fully transparent) over the content.
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        // Example: alpha 128 gives ARGB (128, 0, 0, 0), a half-opaque black.
        setStatusBarColor(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /**
     * The colour darkened by a black veil of the given alpha (0 keeps the colour).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // a is the share of each channel that is kept; with alpha 51, a is 0.8, so red 101 becomes
        // (int)(80.8 + 0.5) = 81, where plain truncation would give 80.
        float a = 1 - statusBarAlpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        // The colour's own alpha is kept; only red, green and blue are scaled.
        setStatusBarColor(activity, Color.argb(Color.alpha(color), red, green, blue));
    }

    // ---- icons: dark icons for a light bar, light icons for a dark bar ----

    private static void setLightStatusBarFlag(Activity activity, boolean darkIcons) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices and a null
        // activity return with nothing changed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // True sets the light-bar flag, which draws dark icons; false clears it for light icons,
        // and every other flag stays as it was.
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * setLightMode, setDarkStatusBarIcons, setDarkStatusBarText and setDarkStatusBar pass true for
     * dark icons; the other four pass false for light icons.
     */
    public static void setLightMode(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    public static void setDarkMode(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    public static void setDarkStatusBarIcons(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    public static void setLightStatusBarIcons(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    public static void setDarkStatusBarText(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    public static void setLightStatusBarText(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    public static void setDarkStatusBar(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    public static void setLightStatusBar(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    // ---- keyboard ----

    /**
     * Hides the soft keyboard from the given inputs, or from the focused view when none is given.
     */
    public static void hideKeyboardFor(Activity activity, EditText[] editTexts) {
        // A null or empty array falls back to DisplayUtils.hideKeyboard for the whole activity.
        if (editTexts == null || editTexts.length == 0) {
            DisplayUtils.hideKeyboard(activity);
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the input method service there is nothing to ask, so it returns quietly.
        if (imm == null) {
            return;
        }
        for (EditText editText : editTexts) {
            // Each input's own window token is passed, so inputs that sit in different windows are
            // each handled.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
