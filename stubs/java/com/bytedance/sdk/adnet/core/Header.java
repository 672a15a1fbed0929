// Stand-in for the ad SDK's bundled http library (com.bytedance.sdk.adnet): Header.
package com.bytedance.sdk.adnet.core;

/** One response header. */
public final class Header {
    private final String mName;
    private final String mValue;

    public Header(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
