/*
 * Returns the MD5 of a string's UTF-8 bytes as lowercase hex, using the same steps as Md5Digester
 * and giving the same output.
 */
package com.lannevo.gamecommunity.utils.encryption;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    /**
     * 对字符串做MD5摘要，返回32位十六进制字符串
     */
    public static String md5Hex(String message) {
        byte[] encryptData = null;
        try {
            encryptData = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder(2 * encryptData.length);
        for (byte aByte : encryptData) {
            // Masking to 0..255 and zero-padding values below 16 keeps every byte exactly two hex
            // characters, so 0x05 becomes "05".
            int value = aByte & 0xFF;
            if (value < 16) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }
}
