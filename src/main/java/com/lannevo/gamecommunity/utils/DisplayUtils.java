/*
 * Converts between dp and pixels, reads screen, display and system bar sizes, and shows or hides
 * the soft keyboard. Metrics come from three sources: the system Resources (pxToDp, dpToPxSystem),
 * a given Context's resources, or the default Display through getDisplayMetrics2, which refills
 * one shared DisplayMetrics object on every call.
 */
package com.lannevo.gamecommunity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.system.SystemUtils;

public class DisplayUtils {
    /**
     * Reused by getDisplayMetrics2; a caller holding the returned object sees its values replaced
     * by the next call.
     */
    private static DisplayMetrics cachedMetrics = null;

    public static int pxToDp(float pxValue) {
        // Adding 0.5 before the int cast rounds to nearest for positive values, e.g. 100 px at
        // density 3 gives 33.33 + 0.5, so 33.
        return (int) ((pxValue / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        // E.g. 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * Uses the system density rather than a Context's, so it needs no Context.
     */
    public static int dpToPxSystem(float dpValue) {
        return (int) ((Resources.getSystem().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    public static int getScreenHeight(Activity activity) {
        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

    public static int getDisplayHeight(Context context) {
        return getDisplayMetrics2(context).heightPixels;
    }

    public static void hideKeyboard(Activity context) {
        // "input_method" is Context.INPUT_METHOD_SERVICE. The token comes from the focused view,
        // so nothing happens when no view has focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        View view = context.getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View input) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm != null && input != null) {
            imm.showSoftInput(input, 0);
        }
    }

    /**
     * Falls back to the Context's resource metrics when there is no default display, and returns
     * null if the lookup throws.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics dm = null;
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (display == null) {
                dm = context.getResources().getDisplayMetrics();
            } else {
                if (cachedMetrics == null) {
                    cachedMetrics = new DisplayMetrics();
                }
                display.getMetrics(cachedMetrics);
                dm = cachedMetrics;
            }
        } catch (Exception e) {
        }
        return dm;
    }

    public static int getStatusBarHeight() {
        // Returns 0 below API 19 and on the devices SystemUtils reports. Otherwise it reads the
        // platform dimen "status_bar_height" by name and returns 0 if that is not found.
        if (Build.VERSION.SDK_INT < 19 || SystemUtils.isVivoOrMeizuBelowAndroid6()) {
            return 0;
        }
        Context context = GameApplication.getInstance().getApplicationContext();
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (Build.VERSION.SDK_INT < 19) {
            return 0;
        }
        // The lookup uses the application context's resources; a missing "navigation_bar_height"
        // dimen gives 0.
        Context context2 = context.getApplicationContext();
        int resourceId = context2.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context2.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getDisplayWidth(Context context) {
        return getDisplayMetrics2(context).widthPixels;
    }

    public static View createEmptyView(Context context, String emptyText) {
        // Inflating with a null parent means the layout root's layout parameters are not applied
        // until a parent adds the view.
        View view = View.inflate(context, R.layout.empty_view, null);
        ((TextView) view.findViewById(R.id.tvEmpty)).setText(emptyText);
        return view;
    }
}
