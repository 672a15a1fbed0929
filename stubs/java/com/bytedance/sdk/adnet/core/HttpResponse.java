// Stand-in for the ad SDK's bundled http library (com.bytedance.sdk.adnet): HttpResponse.
package com.bytedance.sdk.adnet.core;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/** What an http stack answers: status, headers, body length (-1 unknown) and the open body stream. */
public final class HttpResponse {
    private final int mStatusCode;
    private final List<Header> mHeaders;
    private final int mContentLength;
    private final InputStream mContent;

    public HttpResponse(int statusCode, List<Header> headers, int contentLength, InputStream content) {
        mStatusCode = statusCode;
        mHeaders = headers == null ? Collections.<Header>emptyList() : headers;
        mContentLength = contentLength;
        mContent = content;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public List<Header> getHeaders() {
        return Collections.unmodifiableList(mHeaders);
    }

    public int getContentLength() {
        return mContentLength;
    }

    public InputStream getContent() {
        return mContent;
    }
}
