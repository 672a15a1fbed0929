// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): TTAppDownloadListener.
package com.bytedance.sdk.openadsdk;

/** Progress of an app download started from a download-type ad. */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
