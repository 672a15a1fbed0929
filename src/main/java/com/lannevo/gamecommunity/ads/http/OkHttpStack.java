/*
 * Adapts OkHttp to the SDK's HTTP stack interface. performRequest turns an SDK request into an
 * OkHttp call with per-request timeouts, headers and method, runs it synchronously on the calling
 * thread, and converts the reply into the SDK's HttpResponse. The no-argument constructor uses a
 * new OkHttpClient, and each request derives its own client from the stored one.
 */
package com.lannevo.gamecommunity.ads.http;

import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.HttpResponse;
import com.bytedance.sdk.adnet.core.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpStack implements com.bytedance.sdk.adnet.face.IHttpStack{
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    @Override
    public HttpResponse performRequest(Request<?> request,
                              Map<String, String> map) throws IOException, com.bytedance.sdk.adnet.err.VAdError {
        int timeoutMs = request.getTimeoutMs();
        // newBuilder shares the base client's connection pool and dispatcher. The request's single
        // timeout is applied to read, connect and write alike, e.g. 10000 ms for each.
        OkHttpClient client = this.client.newBuilder()
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(request.getUrl());

        // Request headers are added first, then the extra map. Because addHeader appends, a name
        // present in both is sent twice rather than overwritten, and entries with an empty name or
        // value are skipped.
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry: request.getHeaders().entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    builder.addHeader(name, value);
                }
            }
        }
        if (map != null) {
            for (Map.Entry<String, String> entry: map.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    builder.addHeader(name, value);
                }
            }
        }

        applyMethod(builder, request);

        Call call = client.newCall(builder.build());
        Response response = call.execute();

        return parseResponse(response);
    }

    /**
     * Maps the SDK's integer method codes: -1 and 0 send GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5
     * OPTIONS, 6 TRACE, 7 PATCH. Only POST, PUT and PATCH carry a body, and any other code throws
     * IllegalStateException.
     */
    private static void applyMethod(okhttp3.Request.Builder builder, Request<?> request)
            throws IOException {
        switch (request.getMethod()) {
            case -1:
            case 0:
                builder.get();
                break;
            case 1:
                builder.post(buildRequestBody(request));
                break;
            case 2:
                builder.put(buildRequestBody(request));
                break;
            case 3:
                builder.delete();
                break;
            case 4:
                builder.head();
                break;
            case 5:
                builder.method("OPTIONS", null);
                break;
            case 6:
                builder.method("TRACE", null);
                break;
            case 7:
                builder.patch(buildRequestBody(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * If the body getter throws, the exception is printed and treated as no body. No body becomes
     * an empty byte array with no media type, because OkHttp requires a non-null body for POST,
     * PUT and PATCH.
     */
    private static RequestBody buildRequestBody(Request request) {
        byte[] bodys = null;
        try {
            bodys = request.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == bodys) {
            return RequestBody.create(null, new byte[0]);
        } else {
            return RequestBody.create(MediaType.parse(request.getBodyContentType()), bodys);
        }
    }

    /**
     * Code -1 is rejected with an IOException. Otherwise headers are copied in order, skipping
     * null names, and the content length (-1 when OkHttp does not know it) is narrowed to int. The
     * body stream is passed on open, so reading and closing it falls to whoever consumes the
     * HttpResponse.
     */
    private HttpResponse parseResponse(Response response) throws IOException {
        int code = response.code();
        if (code == -1) {
            throw new IOException("response code error from okhttp.");
        } else {
            Long contentLength = response.body().contentLength();
            Headers responseHeaders = response.headers();
            List<com.bytedance.sdk.adnet.core.Header> headers = new ArrayList<>();
            if (responseHeaders != null) {
                int size = responseHeaders.size();
                String head;
                for (int i = 0; i < size; i++) {
                    head = responseHeaders.name(i);
                    String value = responseHeaders.value(i);
                    if (head != null) {
                        headers.add(new com.bytedance.sdk.adnet.core.Header(head, value));
                    }
                }
            }
            return new HttpResponse(code, headers, contentLength.intValue(), response.body().byteStream());
        }
    }
}
