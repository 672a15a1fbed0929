// Stand-in for the ad SDK's bundled http library (com.bytedance.sdk.adnet): HttpResponse.
package com.bytedance.sdk.adnet.core;

import java.io.InputStream;
import java.util.List;

/**
 * What an http stack answers: status, headers, body length (-1 unknown) and the open body stream.
 * The blank ads send no request through the stack, so nothing reads it and it keeps nothing.
 */
public final class HttpResponse {

    public HttpResponse(int statusCode, List<Header> headers, int contentLength, InputStream content) {
    }
}
