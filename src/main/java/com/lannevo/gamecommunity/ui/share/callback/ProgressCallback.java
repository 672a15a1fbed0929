/*
 * Receives progress reports for a DownloadTask, passing the task and its current progress value.
 */
package com.lannevo.gamecommunity.ui.share.callback;

import com.lannevo.gamecommunity.ui.share.download.DownloadTask;

public interface ProgressCallback {
    /**
     * 进度回调
     */
    void onProgress(DownloadTask task, long progress);
}
