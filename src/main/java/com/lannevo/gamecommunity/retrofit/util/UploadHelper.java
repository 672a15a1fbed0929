package com.lannevo.gamecommunity.retrofit.util;

import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;

/**
 * Image uploads go to the upload host of the backend base URL (ShareConfig.shareTitle): the
 * Qiniu form upload is posted to its root.
 */
public class UploadHelper {
    public static UploadManager newUploadManager() {
        URI uri = URI.create(ShareConfig.shareTitle);
        String host = uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps("https".equalsIgnoreCase(uri.getScheme()))
                .build();
        return new UploadManager(config);
    }
}
