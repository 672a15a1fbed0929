/*
 * Returns the MD5 of a string's UTF-8 bytes as lowercase hexadecimal text, two characters per
 * digest byte.
 */
package com.lannevo.gamecommunity.utils.encryption;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class Md5Digester {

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
            // Masking turns the signed byte into 0..255, so -1 becomes 255 and is written as "ff".
            int value = aByte & 0xFF;
            // toHexString gives one digit below 16, so a leading "0" keeps each byte two
            // characters wide; 0x0A becomes "0a".
            if (value < 16) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }
}
