// Stand-in for the ad SDK's bundled http library (com.bytedance.sdk.adnet): Request.
package com.bytedance.sdk.adnet.core;

import java.util.Collections;
import java.util.Map;

/**
 * One ad network request. Method codes: -1 GET or POST, 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD,
 * 5 OPTIONS, 6 TRACE, 7 PATCH.
 */
public abstract class Request<T> {
    private static final int DEFAULT_TIMEOUT_MS = 2500;

    private final int mMethod;
    private final String mUrl;

    public Request(int method, String url) {
        mMethod = method;
        mUrl = url;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The body, or null for none. */
    public byte[] getBody() throws Exception {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public int getTimeoutMs() {
        return DEFAULT_TIMEOUT_MS;
    }
}
