// Stand-in for the app's runtime-permission helper library (its real name is not known; the code names its package com.b.a).
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells a callback whether all were granted. The activity passes
 * its onRequestPermissionsResult on to onRequestPermissionsResult here; the callback for a request
 * code stays until the next request with that code, so a repeated request reaches it again.
 */
public final class PermissionHelper {

    private static final SparseArray<PermissionCallback> CALLBACKS = new SparseArray<PermissionCallback>();

    private PermissionHelper() {
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        /**
         * @param deniedPermissions the permissions not granted
         * @param hasPermanentlyDenied true when one of them was denied with "don't ask again"
         */
        void onPermissionDenied(String[] deniedPermissions, boolean hasPermanentlyDenied);
    }

    /** Calls back at once when every permission is held, otherwise asks for the missing ones. */
    public static void requestPermissions(Context context, int requestCode, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            CALLBACKS.remove(requestCode);
            if (callback != null) {
                callback.onPermissionGranted();
            }
            return;
        }
        if (!(context instanceof Activity)) {
            if (callback != null) {
                callback.onPermissionDenied(missing.toArray(new String[0]), false);
            }
            return;
        }
        CALLBACKS.put(requestCode, callback);
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
    }

    /** Asks again for the given permissions; the answer goes to the callback of that request code. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Passes the system's answer to the callback that asked with this request code. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = CALLBACKS.get(requestCode);
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<String>();
        boolean permanently = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    permanently = true;
                }
            }
        }
        if (denied.isEmpty() && permissions.length > 0) {
            CALLBACKS.remove(requestCode);
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied(denied.toArray(new String[0]), permanently);
        }
    }
}
