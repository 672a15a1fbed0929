// Stand-in for the ad SDK's bundled http library (com.bytedance.sdk.adnet): Header.
package com.bytedance.sdk.adnet.core;

/** One response header. Like HttpResponse, nothing reads it, so it keeps nothing. */
public final class Header {

    public Header(String name, String value) {
    }
}
