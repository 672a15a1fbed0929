package com.lannevo.gamecommunity.utils.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Android系统相关工具
 */

public class SystemUtils {

    public static void copyTextToClipboard(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.
                getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is used both as the clip label and as its content.
        ClipData clipData = ClipData.newPlainText(content, content);
        clipboardManager.setPrimaryClip(clipData);
    }


    /**
     * download manager 是否启用
     *
     * @return true表示启用，false表示禁用
     */
    public static boolean isDownloadManagerEnabled(Context context) {
        try {
            // Throws for a package that is not installed, which the catch turns into false.
            int state = context.getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");

            // Only the three disabled states count as off. The default state and the explicitly
            // enabled state both return true.
            if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 判断Activity是否位于顶层
     */
    public static boolean isTopActivity(Class cls, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);

        if (am != null) {
            // getRunningTasks(1) asks for just the top task; an empty list would make get(0)
            // throw, since only a null service is guarded.
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String name = cn.getClassName();
            return name.equals(cls.getName());
        }
        return false;
    }

    /**
     * 是否为vivo/魅族低版本机型（<6.0）
     *
     * @return true表示是，false表示否
     */
    public static boolean isVivoOrMeizu() {
        return isVivoOrMeizuBelowAndroid6();
    }


    /**
     * @return 如果应用处于后台，返回true
     */
    public static boolean isAppInBackground() {
        ActivityManager am = (ActivityManager) GameApplication.getInstance().getSystemService(Activity.ACTIVITY_SERVICE);//获得ActivityManager服务的对象
        // Starts as background and flips to false only when a process with foreground importance
        // lists this app's package.
        boolean isBackground = true;
        // Above KITKAT_WATCH means API 21 or later, which uses the process list; older versions
        // inspect the top task instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String temp : appProcess.pkgList) {
                        if (temp.equals(GameApplication.getInstance().getPackageName())) isBackground = false;
                    }

                }
            }
        } else {
            // Get the Top Activity
            ActivityManager.RunningTaskInfo taskInfo = am.getRunningTasks(1).get(0);
            ComponentName componentInfo = taskInfo.topActivity;
            if (componentInfo.getPackageName().equals(GameApplication.getInstance().getPackageName())) isBackground = false;
        }
        return isBackground;
    }

    /**
     * Reads the notification app-op through reflection: the hidden checkOpNoThrow method and the
     * OP_POST_NOTIFICATION constant. Any reflective failure is printed and yields false.
     */
    public static boolean isNotificationEnabled() {
        AppOpsManager mAppOps = (AppOpsManager) GameApplication.getInstance().getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = GameApplication.getInstance().getApplicationInfo();
        String pkg = GameApplication.getInstance().getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all return
            // false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否为vivo/魅族低版本机型
     */
    public static boolean isVivoOrMeizuBelowAndroid6() {
        // The brand test is case-sensitive: "Meizu" matches but "MEIZU" does not. The result is
        // true only below API 23 (M).
        return (Build.BRAND.contains("vivo") || Build.BRAND.equals("vivo")
                || Build.BRAND.contains("Meizu") || Build.BRAND.equals("Meizu"))
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * 判断是否有安装市场
     *
     * @return 是否已安装
     */
    private static boolean canLaunchMarket(Activity activity, Uri marketUri) {
        // True only when the brand is listed in install_brand and at least one activity can handle
        // the market URI.
        String buildBrand = Build.BRAND;
        String[] brands = activity.getResources().getStringArray(R.array.install_brand);
        boolean isContains = false;
        for (String brand : brands) {
            // Each install_brand entry is matched against Build.BRAND ignoring case;
            // for example, entry "Abc" matches brand "abc" and "Abc".
            if (buildBrand.equalsIgnoreCase(brand)) {
                isContains = true;
                break;
            }
        }
        if (isContains) {
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            List<ResolveInfo> list = activity.getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (list.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Same brand test as canLaunchMarket, but an unlisted brand is answered by whether the QQ
     * downloader package is installed. A listed brand with no market handler still returns false.
     */
    public static boolean isMarketAvailable(Activity activity) {
        Uri uri = Uri.parse(String.format("market://details?id=%s", GameApplication.getInstance().getPackageName()));
        String buildBrand = Build.BRAND;
        String[] brands = activity.getResources().getStringArray(R.array.install_brand);
        boolean isContains = false;
        for (String brand : brands) {
            if (buildBrand.equalsIgnoreCase(brand)) {
                isContains = true;
                break;
            }
        }
        if (isContains) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            List<ResolveInfo> list = activity.getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (list.size() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return isQqDownloaderInstalled();
        }
    }

    /**
     * 判断用户是否安装了腾讯软件管家
     */
    private static boolean isQqDownloaderInstalled() {
        PackageManager packageManager = GameApplication.getInstance().getPackageManager();
        // Scans every installed package with a case-insensitive name comparison, stopping at the
        // first match.
        List<PackageInfo> pkgList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.tencent.android.qqdownloader"))
                return true;
        }
        return false;
    }

    /**
     * 使用腾讯软件管家打开应用
     */
    private static void openQqDownloader(Context context) {
        // Does nothing when the package is absent. The intent targets an explicit activity, and
        // any launch exception is printed rather than thrown.
        if (isQqDownloaderInstalled()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("market://details?id=" + GameApplication
                    .getInstance().getPackageName());
            try {
                intent.setClassName("com.tencent.android.qqdownloader",
                        "com.tencent.pangu.link.LinkProxyActivity");
                intent.setData(content_url);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void openMarket(Activity activity) {
        Uri uri = Uri.parse(String.format("market://details?id=%s", GameApplication.getInstance().getPackageName()));
        // A listed brand with a resolvable market opens it; every other case goes to the QQ
        // downloader, and nothing opens when that is missing as well.
        boolean shouldOpenSystemMarket = canLaunchMarket(activity, uri);

        if (shouldOpenSystemMarket) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK starts the market in its own task instead of on this activity's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            openQqDownloader(activity);
        }
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // -1 is returned when reading the display metrics throws.
        int width = -1;
        try {
            width = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, so the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // -1 is returned when reading the display metrics throws.
        int height = -1;
        try {
            height = context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

}
