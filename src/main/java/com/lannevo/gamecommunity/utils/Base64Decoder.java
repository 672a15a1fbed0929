/*
 * Decodes standard Base64 text (A-Z, a-z, 0-9, '+', '/', '=' padding) into bytes. decode collects
 * the output of decodeTo in a memory buffer; decodeTo reads four-character groups, packs their
 * 6-bit values into one 24-bit number and writes up to three bytes from it, stopping at the first
 * padding character.
 */
package com.lannevo.gamecommunity.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Decoder {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps one Base64 character to its 6-bit value; '=' maps to 0 so a padded group still packs,
     * and any other character throws.
     */
    private static int charToValue(char code) {
        if (code >= 'A' && code <= 'Z') {
            return (code - 65) + 0;
        }
        if (code >= 'a' && code <= 'z') {
            return (code - 97) + 26;
        }
        if (code >= '0' && code <= '9') {
            return (code - 48) + 26 + 26;
        }
        switch (code) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + code);
        }
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            // The IOException is not kept as the cause.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the bytes are returned either way.
            bos.close();
            return decodedBytes;
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
            return decodedBytes;
        }
    }

    /**
     * Input must come in complete four-character groups with no whitespace inside a group; a
     * shorter tail makes charAt throw. Example: "TWE=" packs 19, 22, 4, 0 into 5071104, which
     * writes 77 ('M') and 97 ('a') and then stops at the '=', giving "Ma".
     */
    private static void decodeTo(String s, OutputStream out) throws IOException {
        int length = s.length();
        int i = 0;
        while (true) {
            // skip whitespace and control characters between groups
            while (i < length && s.charAt(i) <= ' ') {
                i++;
            }
            if (i == length) {
                return;
            }
            // each group of four characters yields up to three bytes
            int accum = (charToValue(s.charAt(i)) << 18)
                    + (charToValue(s.charAt(i + 1)) << 12)
                    + (charToValue(s.charAt(i + 2)) << 6)
                    + charToValue(s.charAt(i + 3));
            out.write((accum >> 16) & 255);
            // A '=' in third place means the group holds one byte; any text after it is ignored.
            if (s.charAt(i + 2) == '=') {
                return;
            }
            out.write((accum >> 8) & 255);
            if (s.charAt(i + 3) == '=') {
                return;
            }
            out.write(accum & 255);
            i += 4;
        }
    }
}
