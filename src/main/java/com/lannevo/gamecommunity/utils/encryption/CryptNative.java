/*
 * Exposes a native getKey method and loads native-lib at class initialization.
 */
package com.lannevo.gamecommunity.utils.encryption;

/**
 * 加密所需本地方法
 */

public class CryptNative {
    public native static String getKey();
    static {
        System.loadLibrary("native-lib");
    }
}
