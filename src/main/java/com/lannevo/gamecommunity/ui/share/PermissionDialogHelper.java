/*
 * Shows one of two AlertDialogs about runtime permissions on the given activity. The forbidden
 * dialog takes its title from the kind of permission and cannot be closed by back or by an outside
 * tap. The other dialog is a reminder that stays cancelable. In both dialogs, Cancel only closes
 * the dialog.
 */
package com.lannevo.gamecommunity.ui.share;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.lannevo.gamecommunity.R;

public class PermissionDialogHelper {

    /**
     * When forbidden, the dialog sends the user to this app's system settings page. Otherwise its
     * confirm button passes permissions and requestCode to com.b.a.PermissionHelper.requestPermissions.
     */
    public static void showPermissionDialog(final Activity activity, final int requestCode, final String[] permissions, boolean forbidden){
        if (forbidden){
            // Only the last recognised permission sets the title. For {CAMERA,
            // ACCESS_FINE_LOCATION} the loop ends on the location string. A list holding none of
            // the five known permissions leaves it empty, so the title is just the
            // permission_apply text.
            String permissionName = "";
            for (String permission:permissions){
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)){
                    permissionName = activity.getString(R.string.location);
                }else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)){
                    permissionName = activity.getString(R.string.storage);
                }else if (Manifest.permission.CAMERA.equals(permission)){
                    permissionName = activity.getString(R.string.camera);
                }
            }
            new AlertDialog.Builder(activity)
                    .setTitle(permissionName + activity.getString(R.string.permission_apply))
                    .setMessage(activity.getString(R.string.permission_tip1))
                    .setPositiveButton(activity.getString(R.string.go_to_open), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" URI aims the settings screen at this app's own details
                            // page, not at the general app list.
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            // If no activity can handle the intent, startActivity throws. The
                            // exception is printed and the dialog is still dismissed below.
                            try {
                                activity.startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.cancel), null)
                    .setCancelable(false)
                    .show();
        }else {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.kindly_tip))
                    .setMessage(activity.getString(R.string.permission_tip2))
                    .setNegativeButton(activity.getString(R.string.cancel), null)
                    .setPositiveButton(activity.getString(R.string.verify_permission), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // AlertDialog closes itself after a button click, so this branch needs
                            // no explicit dismiss. The caller's permissions array and requestCode
                            // are passed on unchanged.
                            com.b.a.PermissionHelper.requestPermissions(activity,permissions,requestCode);
                        }
                    })
                    .show();
        }
    }


}
