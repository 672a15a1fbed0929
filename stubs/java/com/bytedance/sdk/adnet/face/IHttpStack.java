// Stand-in for the ad SDK's bundled http library (com.bytedance.sdk.adnet): IHttpStack.
package com.bytedance.sdk.adnet.face;

import com.bytedance.sdk.adnet.core.HttpResponse;
import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.io.IOException;
import java.util.Map;

/** Sends the SDK's requests (the app may hand its own, see TTAdConfig.Builder.httpStack). */
public interface IHttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, VAdError;
}
