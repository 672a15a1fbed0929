package com.lannevo.gamecommunity.utils.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.model.BannerItem;
import com.lannevo.gamecommunity.utils.AssetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Files of the app: the cached start-up ad images (one file per ad, named by the URL-safe Base64 of
 * its image URL, on one line), sizes of picked files, and the bundled placeholder data.
 */
public class FileUtils {

    private static final String AD_DIR = "ads";

    private static File getAdDir(Context context) {
        File dir = new File(context.getFilesDir(), AD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The cache file name of an ad image, which AdActivity also uses to find the tapped ad's link.
     */
    public static String adFileName(String imageUrl) {
        return new String(Base64.encode(imageUrl.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * The cached ad images (an empty array when there are none).
     */
    public static File[] getAdFiles(Context context) {
        File[] files = getAdDir(context).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Downloads the images of the given ads into the ad folder and removes the images of ads no
     * longer listed. Runs the network calls on the calling thread.
     */
    public static void saveItems(List<BannerItem> items) {
        File dir = getAdDir(GameApplication.getInstance());
        Set<String> names = new HashSet<>();
        if (items != null) {
            OkHttpClient client = new OkHttpClient();
            for (BannerItem item : items) {
                if (item == null || item.getImgUrl() == null || item.getImgUrl().isEmpty()) {
                    continue;
                }
                String name = adFileName(item.getImgUrl());
                names.add(name);
                File file = new File(dir, name);
                if (file.exists()) {
                    continue;
                }
                Request request = new Request.Builder().url(item.getImgUrl()).build();
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        writeStream(response.body().byteStream(), file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        }
        for (File file : getAdFiles(GameApplication.getInstance())) {
            if (!names.contains(file.getName())) {
                file.delete();
            }
        }
    }

    private static void writeStream(InputStream is, File file) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
    }

    /**
     * The file path of a picked image or file. A content URI is resolved through the MediaStore
     * DATA column; when the query gives no row or no such column, or for any other URI, the URI's
     * own path is returned. The cursor is always closed.
     */
    public static String getPath(Context context, Uri uri) {
        String path = uri.getPath();
        if (uri.toString().startsWith("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                        path = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Size of a file, or of everything in a folder, in bytes.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * The bundled data file of that name ("" when the app ships none).
     */
    public static String readString(String name) {
        return AssetUtils.readAsset(name);
    }
}
