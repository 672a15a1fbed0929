/*
 * Converts between byte arrays and standard Base64 text, using the A-Z, a-z, 0-9, '+', '/'
 * alphabet with '=' padding. encode packs each 3 bytes into a 24-bit value and writes four 6-bit
 * indices, adding a space after every 15 groups. decode skips that whitespace between 4-character
 * groups and writes the bytes through decodeInto into an in-memory stream. Both methods are static
 * and keep no state.
 */
package com.lannevo.gamecommunity.utils.encryption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    public static String encode(byte[] bytes){
        int aByte,bByte,cByte;
        int byteLen=bytes.length;
        int i=0,current;
        int groupCount=0;
        StringBuilder stringBuilder=new StringBuilder(bytes.length*3/2);
        // byteEnd is the last index where a full 3-byte group can still start; with 7 bytes it is
        // 4, so groups start at 0 and 3 and the one leftover byte goes to the padding branch.
        int byteEnd=byteLen-3;

        while (i<=byteEnd){
            aByte=bytes[i++]&0xff;
            bByte=bytes[i++]&0xff;
            cByte=bytes[i++]&0xff;
            current=(aByte<<16)|(bByte<<8)|cByte;
            stringBuilder.append(ALPHABET[(current>>18)&0x3f]);
            stringBuilder.append(ALPHABET[(current>>12)&0x3f]);
            stringBuilder.append(ALPHABET[(current>>6)&0x3f]);
            stringBuilder.append(ALPHABET[(current)&0x3f]);
            // 每输出15组后插入一个空格
            if (groupCount++>=14){
                stringBuilder.append(" ");
                groupCount=0;
            }
        }
        // Two leftover bytes give three characters and one '='. For example, 0x4D,0x61 becomes
        // 0x4D6100, which gives indices 19, 22 and 4, so the output is "TWE=".
        if (i==byteLen-2){
            aByte=bytes[i++]&0xff;
            bByte=bytes[i++]&0xff;
            current=(aByte<<16)|(bByte<<8);
            stringBuilder.append((ALPHABET[(current >> 18) & 0x3f]));
            stringBuilder.append((ALPHABET[(current >> 12) & 0x3f]));
            stringBuilder.append((ALPHABET[(current >> 6) & 0x3f]));
            stringBuilder.append('=');
        } else if (i==byteLen-1){
            aByte=bytes[i++]&0xff;
            current=(aByte<<16);
            stringBuilder.append((ALPHABET[(current >>  18) & 0x3f]));
            stringBuilder.append((ALPHABET[(current >> 12) & 0x3f]));
            stringBuilder.append("==");
        }

        return stringBuilder.toString();
    }

    /**
     * Reverses the ALPHABET indexing and maps '=' to 0; any other character, including whitespace
     * inside a group, throws RuntimeException.
     */
    private static int decodeChar(char c){
        if (c>='A' && c<='Z')
            return c-'A';
        if (c>='a' && c<='z')
            return c-'a'+26;
        if (c>='0' && c<='9')
            return c-'0'+26+26;
        switch (c){
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: "+c);
        }
    }

    /**
     * An empty or whitespace-only string gives an empty array.
     */
    public static byte[] decode(String s){
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
        try {
            decodeInto(s,byteArrayOutputStream);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] bytes=byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: "+e.toString());
        }
        return bytes;
    }

    private static void decodeInto(String base64,OutputStream outputStream)throws IOException {
        int last2Byte=0;
        int last1Byte=0;
        int current;
        int i=0;
        int length=base64.length();
        while (true){
            // 跳过空白字符
            while (i<length && base64.charAt(i)<=' ')
                i++;
            if (i==length)
                break;
            // Each group of four characters becomes one 24-bit value, and padding adds zero bits;
            // "TWE=" gives 19<<18 + 22<<12 + 4<<6 + 0 = 0x4D6100.
            current=(decodeChar(base64.charAt(i)) << 18) + (decodeChar(base64.charAt(i + 1)) << 12) + (decodeChar(base64.charAt(i + 2)) << 6) + (decodeChar(base64.charAt(i + 3)));
            last2Byte=(current>>8)&0xff;
            last1Byte=current&0xff;
            outputStream.write(current>>16&0xff);
            // A '=' in the third position means the group holds one real byte, and in the fourth
            // position two; either one ends decoding, so anything after a padded group is ignored.
            if (base64.charAt(i + 2) == '=')
                break;
            outputStream.write(last2Byte);
            if (base64.charAt(i + 3) == '=')
                break;
            outputStream.write(last1Byte);
            i+=4;
        }
    }
}
