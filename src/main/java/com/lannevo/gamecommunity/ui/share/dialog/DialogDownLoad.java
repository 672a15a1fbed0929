package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.share.view.progress.DonutProgress;
import com.lannevo.gamecommunity.utils.system.AppDownloadManage;

/**
 * Dialog that shows the progress of an app download run by AppDownloadManage. It registers itself
 * as a listener in initViews and unregisters in onDestroy. Progress updates the donut ring at most
 * once per second, and a failure changes the label. Status 1 restores the downloading label, and
 * completion dismisses the dialog.
 */
public class DialogDownLoad extends BaseDialogFragment implements AppDownloadManage.DownloadListener2 {

    @BindView(R.id.donutProgress)
    DonutProgress donutProgress;

    @BindView(R.id.tvDownload)
    TextView tvDownload;

    /**
     * Time of the last ring update in milliseconds. Because it starts at 0, the first progress
     * event always gets through.
     */
    private long lastUpdateTime;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void initViews() {
        AppDownloadManage.getInstance().addListener(this);
        tvDownload.setText(getString(R.string.downloading));
    }

    @Override
    public void onDownloadComplete(String apkFile) {
        dismiss();
    }

    @Override
    public void onDownloadProgress(int progress) {
        // 每秒最多刷新一次进度
        if (System.currentTimeMillis() - lastUpdateTime >= 1000) {
            // Example: after a refresh at time T, an event at T+400 ms is skipped and one at
            // T+1100 ms is drawn and becomes the new T. The ring can therefore lag the real value
            // by up to a second.
            lastUpdateTime = System.currentTimeMillis();
            donutProgress.setProgress(progress);
        }
    }

    @Override
    public void onDownloadFailed(String resId) {
        tvDownload.setText("下载失败！");
    }

    @Override
    public void onStatusChanged(int downloadStatus) {
        // Only status 1 is handled. The text is rewritten only when it differs, for example after
        // the failure message, so repeated status events leave it alone.
        switch (downloadStatus) {
            case 1: {
                if (!getString(R.string.downloading).equals(tvDownload.getText().toString())) {
                    tvDownload.setText(getString(R.string.downloading));
                }
                break;
            }
        }
    }

    @OnClick(R.id.ivClose)
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops the singleton manager from calling back into a
        // destroyed dialog.
        AppDownloadManage.getInstance().removeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_download;
    }
}
