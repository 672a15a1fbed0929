// Stand-in for the ad SDK's bundled http library (com.bytedance.sdk.adnet): VAdError.
package com.bytedance.sdk.adnet.err;

/** A failed ad network request. */
public class VAdError extends Exception {
    public VAdError(String message) {
        super(message);
    }

    public VAdError(Throwable cause) {
        super(cause);
    }
}
