/*
 * Shows an upload progress dialog fragment: a title built from the current index and total, a
 * progress bar capped at 100, and a percent label. initViews sets the starting title with 0 and 0,
 * and callers push later values through updateProgress. onStart centers the window at full width,
 * with its height wrapping the content.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;

public class DialogUpload extends BaseDialogFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    /**
     * 重写的init方法
     */
    @Override
    public void initViews() {
        progressbar.setMax(100);
        String title = getString(R.string.dialog_upload_image_title, new Object[]{0, 0});
        tvTitle.setText(title);
    }

    /**
     * Does nothing until the title and bar are bound, so calls made before the dialog is shown are
     * dropped. For index 2, progress 45 and total 5, the title is formatted with 2 and 5, and the
     * label reads "45%".
     */
    public void updateProgress(int index, int progress, int total) {
        if(tvTitle!=null&&progressbar!=null) {
            String title = getString(R.string.dialog_upload_image_title, new Object[]{index, total});
            tvTitle.setText(title);
            progressbar.setProgress(progress);
            tvProgress.setText(String.valueOf(progress + "%"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogScaleInFadeOut);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_upload;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // This call replaces the width set through the attributes and makes the height wrap the
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
