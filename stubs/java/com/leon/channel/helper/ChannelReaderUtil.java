// Stand-in for VasDolly's channel reader (com.leon.channel.helper): ChannelReaderUtil.
package com.leon.channel.helper;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Reads the release channel written into the installed APK: from the APK signing block (id
 * 0x881155ff, v2 scheme) or else from the end of the zip comment (v1 scheme). Null when the APK
 * carries none.
 */
public final class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final byte[] V1_MAGIC = "ltlovezh".getBytes(Charset.forName("UTF-8"));
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apkPath == null || !new File(apkPath).isFile()) {
            return null;
        }
        RandomAccessFile apk = null;
        try {
            apk = new RandomAccessFile(apkPath, "r");
            long eocd = findEndOfCentralDirectory(apk);
            if (eocd < 0) {
                return null;
            }
            String channel = readV2(apk, eocd);
            return channel != null ? channel : readV1(apk, eocd);
        } catch (Exception e) {
            return null;
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (Exception ignored) {
                    // nothing more to do
                }
            }
        }
    }

    private static long findEndOfCentralDirectory(RandomAccessFile apk) throws Exception {
        long length = apk.length();
        long min = Math.max(0, length - 22 - 0xffff);
        for (long pos = length - 22; pos >= min; pos--) {
            apk.seek(pos);
            if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
                return pos;
            }
        }
        return -1;
    }

    private static String readV2(RandomAccessFile apk, long eocd) throws Exception {
        apk.seek(eocd + 16);
        long centralDirOffset = Integer.reverseBytes(apk.readInt()) & 0xffffffffL;
        if (centralDirOffset < 32) {
            return null;
        }
        apk.seek(centralDirOffset - 24);
        long blockSize = Long.reverseBytes(apk.readLong());
        byte[] magic = new byte[16];
        apk.readFully(magic);
        if (!SIG_BLOCK_MAGIC.equals(new String(magic, "US-ASCII"))) {
            return null;
        }
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockStart < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        byte[] pairs = new byte[(int) (blockSize - 24)];
        apk.seek(blockStart + 8);
        apk.readFully(pairs);
        ByteBuffer buffer = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= 12) {
            long pairLength = buffer.getLong();
            int id = buffer.getInt();
            int valueLength = (int) (pairLength - 4);
            if (valueLength < 0 || valueLength > buffer.remaining()) {
                return null;
            }
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                buffer.get(value);
                return new String(value, "UTF-8");
            }
            buffer.position(buffer.position() + valueLength);
        }
        return null;
    }

    private static String readV1(RandomAccessFile apk, long eocd) throws Exception {
        apk.seek(eocd + 20);
        int commentLength = Short.reverseBytes(apk.readShort()) & 0xffff;
        if (commentLength < V1_MAGIC.length + 2) {
            return null;
        }
        byte[] comment = new byte[commentLength];
        apk.readFully(comment);
        for (int i = 0; i < V1_MAGIC.length; i++) {
            if (comment[commentLength - V1_MAGIC.length + i] != V1_MAGIC[i]) {
                return null;
            }
        }
        int lengthPos = commentLength - V1_MAGIC.length - 2;
        int channelLength = (comment[lengthPos] & 0xff) | ((comment[lengthPos + 1] & 0xff) << 8);
        if (channelLength <= 0 || channelLength > lengthPos) {
            return null;
        }
        return new String(comment, lengthPos - channelLength, channelLength, "UTF-8");
    }
}
