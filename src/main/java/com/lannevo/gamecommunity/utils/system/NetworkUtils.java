/*
 * Answers whether the device has a connection, or a Wi-Fi connection, by scanning NetworkInfo
 * entries. getAllNetworkInfos uses getAllNetworks on API 21 and above and the older
 * getAllNetworkInfo below it. Any lookup failure comes back as null, which the callers read as not
 * connected. On API 24 and above isNetworkAvailable skips the scan and returns the flag kept by
 * GameApplication.
 */
package com.lannevo.gamecommunity.utils.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.lannevo.gamecommunity.GameApplication;

public class NetworkUtils {
    /**
     * 是否有网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // From API 24 the answer is whatever GameApplication reports; the scan below runs only on
        // older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return GameApplication.getInstance().getNetworkAvailable();
        }

        NetworkInfo networkInfos[] = getAllNetworkInfos(context);
        if (networkInfos != null) {
            // True as soon as any entry is CONNECTED; null entries are skipped.
            for (NetworkInfo info : networkInfos) {
                if ((info != null)
                        && (info.getState() == NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans on every API level and needs an entry that is both CONNECTED and TYPE_WIFI.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfos[] = getAllNetworkInfos(context);
        if (networkInfos != null) {
            for (NetworkInfo info : networkInfos) {
                if ((info != null)
                        && (info.getState() == NetworkInfo.State.CONNECTED)
                        && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static NetworkInfo[] getAllNetworkInfos(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getAllNetworkInfosApi21(context);
        } else {
            return getAllNetworkInfosLegacy(context);
        }
    }

    private static NetworkInfo[] getAllNetworkInfosApi21(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }

        try {
            Network[] networkInfos = cm.getAllNetworks();
            if (networkInfos == null || networkInfos.length == 0) {
                return null;
            }

            // One NetworkInfo per Network, in the same order; getNetworkInfo can return null for a
            // network that has gone away, which is why callers check each entry.
            NetworkInfo[] netInfos = new NetworkInfo[networkInfos.length];
            for (int index = 0; index < netInfos.length; index++) {
                netInfos[index] = cm.getNetworkInfo(networkInfos[index]);
            }
            return netInfos;
        } catch (Exception ex) {
            // NoSuchMethodError is an Error, not an Exception, so the first catch does not take it
            // and the second falls back to the legacy call.
            return null;
        } catch (NoSuchMethodError ex) {
            // 系统中没有这个方法，尝试采用老方法
            return getAllNetworkInfosLegacy(context);
        }
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo[] getAllNetworkInfosLegacy(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }

            // 采用老方法
            return cm.getAllNetworkInfo();

        } catch (Exception ex) {
            return null;
        }
    }
}
