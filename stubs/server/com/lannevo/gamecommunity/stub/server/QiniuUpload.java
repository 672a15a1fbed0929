package com.lannevo.gamecommunity.stub.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Qiniu's upload host (its form upload, POST multipart to "/" with the fields
 * token, key, crc32 and file): the app's UploadManager is pointed here by UploadHelper. The upload
 * token is the one App Api/Upload/upload_img hands out.
 */
final class QiniuUpload {
    private static final String ACCESS_KEY = "stand-in-ak";

    /** An upload token in Qiniu's shape: access key, signature, URL-safe Base64 of the policy. */
    static String token() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"community\",\"deadline\":" + deadline + "}";
        return ACCESS_KEY + ":stand-in-sign:"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject accept(Store store, String contentType, byte[] body) {
        Map<String, byte[]> parts = parse(contentType, body);
        JsonObject answer = new JsonObject();
        String token = text(parts.get("token"));
        // Only the access-key prefix is checked here; Qiniu itself also verifies the token's
        // signature and deadline.
        if (!token.startsWith(ACCESS_KEY + ":")) {
            answer.addProperty("error", "bad token");
            return answer;
        }
        byte[] file = parts.get("file");
        String key = text(parts.get("key"));
        // Qiniu names an upload sent without a key by its content hash, whereas this stub takes a
        // fresh store id.
        if (key.isEmpty()) key = "upload" + store.newId();
        store.uploads.put(key, file == null ? new byte[0] : file);
        answer.addProperty("key", key);
        // Qiniu answers with the file's etag, not a Java array hash, and it checks the crc32
        // field, which this stub ignores.
        answer.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
        return answer;
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** The named parts of a multipart/form-data body. */
    static Map<String, byte[]> parse(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) break;
            int end = next - 2; // the CRLF before the delimiter
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] value = new byte[Math.max(0, end - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
