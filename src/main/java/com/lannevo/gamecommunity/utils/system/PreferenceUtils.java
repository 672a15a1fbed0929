/*
 * Stores and reads simple typed values in one private SharedPreferences file. Every put funnels
 * into putValue, which picks the editor method by the value's runtime type. Every get funnels into
 * getValue, which picks the reader by the default's runtime type. The typed getters then check the
 * returned object and fall back to a default when it has another type.
 */
package com.lannevo.gamecommunity.utils.system;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    /**
     * Name of the single preferences file used by every method.
     */
    private static String PREFS_NAME = "SharedPreferences";

    public static void putBoolean(Context context, String key, boolean value) {
        putValue(context, key, value);
    }

    public static Boolean getBoolean(Context context, String key) {
        return getBooleanWithDefault(context, key, false);
    }

    /**
     * getValue reads with getBoolean because the default is a Boolean; a key stored with another
     * type makes SharedPreferences throw ClassCastException, which is not caught here.
     */
    public static Boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        Object value = getValue(context, key, defaultValue);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return defaultValue;
    }

    public static void putString(Context context, String key, String value) {
        putValue(context, key, value);
    }

    /**
     * A missing key yields "".
     */
    public static String getString(Context context, String key) {
        Object value = getValue(context, key, "");
        if (value instanceof String) {
            return (String) value;
        }
        return "";
    }

    /**
     * A null defaultValue is not a String, so getValue returns null and this method returns ""
     * instead of null.
     */
    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        Object value = getValue(context, key, defaultValue);
        if (value instanceof String) {
            return (String) value;
        }
        return "";
    }

    public static void putInt(Context context, String key, int value) {
        putValue(context, key, value);
    }

    /**
     * A missing key yields defaultValue.
     */
    public static Integer getIntWithDefault(Context context, String key, int defaultValue) {
        Object value = getValue(context, key, defaultValue);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return defaultValue;
    }

    public static void putLong(Context context, String key, long value) {
        putValue(context, key, value);
    }

    /**
     * Reads with a 0L default, so a missing key yields 0.
     */
    public static long getLong(Context context, String key) {
        Object value = getValue(context, key, 0L);
        if (value instanceof Long) {
            return (Long) value;
        }
        return 0L;
    }

    /**
     * apply writes to disk in the background while the in-memory value updates at once. Values of
     * any type but the five listed are not stored, and any exception is printed and swallowed.
     */
    private static void putValue(Context context, String key, Object value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            }
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null for a default of any other type, including null, which the callers turn into
     * their fallback.
     */
    private static Object getValue(Context context, String key, Object defaultObj) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (defaultObj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof String) {
            return sp.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Long) {
            return sp.getLong(key, (Long) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Float) {
            return sp.getFloat(key, (Float) defaultObj);
        } else {
            return null;
        }
    }

}
