package com.lannevo.gamecommunity.utils.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Downloaded installers: where AppDownloadManage puts the one of a name (the cache folder from
 * Android 7 on, the public app folder before), and handing one to the system installer.
 */
public class ApkFiles {

    public static File getApkFile(Context context, String name) {
        String dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? AppDownloadManage.cacheDir : AppDownloadManage.downloadDir;
        return new File(dir, name + ".apk");
    }

    public static void install(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
