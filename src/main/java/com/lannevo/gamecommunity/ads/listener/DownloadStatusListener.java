/*
 * Shows a short toast for each download and install event that the ad SDK's app-download callbacks
 * report, except idle, which does nothing. Only the active-progress callback is filtered. The
 * downloadStarted flag lets it toast once per listener instance, because the SDK can call it again
 * and again while bytes arrive.
 */
package com.lannevo.gamecommunity.ads.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

public class DownloadStatusListener implements TTAppDownloadListener {
    /**
     * Set on the first active callback and never cleared, so reusing this listener for a later
     * download shows no second downloading toast.
     */
    private boolean downloadStarted = false;

    @Override
    public void onDownloadActive(long totalBytes,
                                 long currBytes,
                                 String fileName,
                                 String appName) {
        if (!downloadStarted) {
            ToastUtils.showToast("下载中...");
            downloadStarted = true;
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes,
                                 long currBytes,
                                 String fileName,
                                 String appName) {
        ToastUtils.showToast("下载失败...");
    }

    @Override
    public void onDownloadFinished(long totalBytes,
                                   String fileName,
                                   String appName) {
        ToastUtils.showToast("下载完成...");
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        ToastUtils.showToast("安装完成...");
    }

    @Override
    public void onDownloadPaused(long totalBytes,
                                 long currBytes,
                                 String fileName,
                                 String appName) {
        ToastUtils.showToast("下载暂停...");
    }
}
