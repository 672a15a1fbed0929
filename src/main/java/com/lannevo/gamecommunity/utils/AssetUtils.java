/*
 * Copies a bundled asset into memory in 4 KB chunks and decodes it as UTF-8, turning any read
 * error into an empty string.
 */
package com.lannevo.gamecommunity.utils;

import com.lannevo.gamecommunity.GameApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's bundled asset files.
 */
public class AssetUtils {

    /**
     * The asset's text (UTF-8), or "" when it is missing or cannot be read.
     */
    public static String readAsset(String fileName) {
        // Declared outside the try so the finally block can close whatever was opened; it stays
        // null when open itself throws.
        InputStream is = null;
        try {
            is = GameApplication.getInstance().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Callers cannot tell a missing or unreadable asset from an empty one.
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
