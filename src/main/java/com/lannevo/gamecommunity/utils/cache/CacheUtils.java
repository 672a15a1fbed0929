/*
 * The cache size is the byte total of the internal cache folder plus the external one when the
 * device reports it. getCacheSize formats that total. checkCache compares it with MAX_CACHE_SIZE
 * on a new thread and calls clearCache, which empties both folders but keeps the folders
 * themselves.
 */
package com.lannevo.gamecommunity.utils.cache;

import android.app.Activity;
import android.content.Context;

import com.lannevo.gamecommunity.utils.file.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (internal and external): their size for the settings screen, clearing
 * them, and clearing them on start when they have grown too big.
 */
public class CacheUtils {

    /** Above this the cache is cleared at start-up. */
    private static final long MAX_CACHE_SIZE = 100L * 1024 * 1024;

    private static long getCacheBytes(Context context) {
        long size = FileUtils.getFileSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += FileUtils.getFileSize(context.getExternalCacheDir());
        }
        return size;
    }

    public static void checkCache(final Activity activity) {
        // The worker holds the application context rather than the activity, so it does not keep a
        // closed screen alive.
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getCacheBytes(context) > MAX_CACHE_SIZE) {
                    clearCache(context);
                }
            }
        }).start();
    }

    /**
     * e.g. "0K", "512K", "12.34M", "1.20G".
     */
    public static String getCacheSize(Context context) {
        long bytes = getCacheBytes(context);
        // Example: 1,572,864 bytes is 1536 KB, or 1.5 MB, giving "1.50M". 500 bytes is under 1 KB
        // and gives "0K".
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.US, "%.0fK", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", gb);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // listFiles gives null for a missing path, a plain file or a listing error; in each case
        // there is nothing to delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete does not remove a folder that still
            // has entries.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
