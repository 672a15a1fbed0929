/*
 * Holds one Gson with default settings, created lazily by whichever method is called first and
 * then reused by all three.
 */
package com.lannevo.gamecommunity.retrofit.util;

import com.google.gson.Gson;

public class GsonHelper {
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }

        return gson;
    }

    public static String toJson(Object object) {
        if (gson == null) {
            gson = new Gson();
        }

        return gson.toJson(object);
    }

    /**
     * Returns null for null or empty JSON text, per Gson's fromJson behaviour.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (gson == null) {
            gson = new Gson();
        }

        return gson.fromJson(json, type);
    }
}
