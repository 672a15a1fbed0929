package com.lannevo.gamecommunity.ui.share.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.b.a.PermissionHelper;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.AppUpdateInfo;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.share.PermissionDialogHelper;
import com.lannevo.gamecommunity.utils.system.ApkFiles;
import com.lannevo.gamecommunity.utils.system.AppDownloadManage;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

import java.io.File;

/**
 * Update prompt that shows the new version and release notes from an AppUpdateInfo, then runs
 * either a background system download or an in-dialog download followed by installation. The
 * confirm button picks the path. When the system download manager is enabled and the update is not
 * forced, it enqueues the APK and closes. Otherwise it hides cancel, asks for storage permission
 * below Android N, and downloads through AppDownloadManage, whose callbacks update the button
 * text, mark it ready to install and launch the installer. The in-dialog file name, app name plus
 * version, is also the name the install and delete steps look up, so all three must match.
 */
public class DialogNewVersion extends BaseDialogFragment implements AppDownloadManage.DownloadListener2 {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.conform)
    Button conform;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    /**
     * Update data read from the arguments; the confirm handler returns early while it is null.
     */
    private AppUpdateInfo updateInfo;
    /**
     * Id of the last system download; 0 means none has been enqueued yet, and a nonzero id is
     * removed before the next enqueue.
     */
    private long downloadId;
    /**
     * Set once the APK is ready, so the next confirm tap installs the existing file instead of
     * downloading again.
     */
    private boolean installReady;
    /**
     * True from newInstance until the dialog is dismissed, so callers can check isShowing before
     * showing another instance.
     */
    private boolean showing;

    public static DialogNewVersion newInstance(AppUpdateInfo appVersion) {
        DialogNewVersion dialog = new DialogNewVersion();
        dialog.setShowing(true);
        Bundle args = new Bundle();
        args.putParcelable("common_intent_data", appVersion);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框样式
        setStyle(0, R.style.DialogScaleInFadeOut);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void initViews() {
        AppDownloadManage.getInstance().addListener(this);
        // Besides receiving download callbacks through addListener, the manager also observes this
        // fragment's lifecycle.
        getLifecycle().addObserver(AppDownloadManage.getInstance());
        Bundle bundle = getArguments();
        if (bundle != null) {
            updateInfo = bundle.getParcelable("common_intent_data");
        }
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = false;
            }
        });
        tvTip.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (updateInfo != null) {
            // The notes may contain a literal backslash followed by n; each such pair is turned
            // into a real line break.
            tvTip.setText(updateInfo.getDesc().replace("\\n", "\n"));
            tvVersion.setText(updateInfo.getVersion());
            if (updateInfo.isForceUpdate()) {
                // A forced update hides cancel from the start, which also makes the key listener
                // below swallow the back key.
                applyForcedStyle();
            }
        }
        // 强制更新时屏蔽返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the event. While cancel is hidden only KEYCODE_BACK is
                // consumed, so back cannot dismiss the dialog; while cancel is visible every key
                // is passed on.
                return cancel.getVisibility() == View.VISIBLE ? false : keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // 窗口居中，宽度铺满
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void requestPermissionsThenDownload() {
        // On N and above the download runs without a permission request. Below N it waits for both
        // storage permissions and shows the permission dialog if either is denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installOrDownload();
        } else {
            PermissionHelper.requestPermissions(getContext(), 1, new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            installOrDownload();
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermission, boolean forever) {
                            PermissionDialogHelper.showPermissionDialog(getActivity(),1, deniedPermission, forever);
                        }
                    });
        }
    }

    private void installOrDownload() {
        // A tap after completion installs the file named app name plus version instead of
        // downloading again.
        if (installReady) {
            // 已下载
            installApk(ApkFiles.getApkFile(getContext(), getString(R.string.app_name) + updateInfo.getVersion()).getAbsolutePath());
            markReadyToInstall();
            return;
        }
        conform.setText(getString(R.string.updating));
        String downloadUrl = updateInfo.getApkUrl();
        // Only http or https URLs are passed to the manager; an empty URL or any other scheme
        // shows an error toast and re-enables the button.
        if (!TextUtils.isEmpty(downloadUrl) && (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {
            AppDownloadManage.getInstance().download(downloadUrl, getContext().getString(R.string.app_name) + updateInfo.getVersion());
        } else {
            ToastUtils.showShort("错误的下载地址！");
            markReadyToInstall();
            // markReadyToInstall sets installReady, so it is cleared again here. The next tap then
            // takes the download path, although the label reads install.
            installReady = false;
        }
    }

    private void markReadyToInstall() {
        conform.setEnabled(true);
        installReady = true;
        conform.setText(getContext().getString(R.string.app_install));
    }

    private void installApk(String apkPath) {
        AppDownloadManage.getInstance().installApk(apkPath);
    }

    @Override
    public void onDownloadComplete(String apkFile) {
        markReadyToInstall();
        installApk(apkFile);
    }

    @Override
    public void onDownloadProgress(int progress) {
        // For example, progress 42 shows as 42% on the disabled confirm button.
        conform.setText(String.valueOf(progress + "%"));
    }

    @Override
    public void onDownloadFailed(String string) {
        // The failure reason is appended after the localized message, and the dialog then closes.
        ToastUtils.showShort(getString(R.string.downloading_failed) + "原因:\n" + string);
        dismiss();
    }

    @OnClick({R.id.conform, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.conform: {
                if (updateInfo == null) {
                    return;
                }
                // In the in-dialog path the button stays disabled until markReadyToInstall
                // re-enables it, which keeps a second tap from starting another download.
                conform.setEnabled(false);
                // An earlier system download is removed before a new one is enqueued, so the two
                // do not run side by side.
                if (downloadId != 0) {
                    AppDownloadManage.getInstance().removeSystemDownload(downloadId);
                }
                if (SystemUtils.isDownloadManagerEnabled(getContext()) && !updateInfo.isForceUpdate()) {
                    downloadId = AppDownloadManage.getInstance().enqueueSystemDownload(updateInfo.getApkUrl(),
                            getString(R.string.app_name) + ".apk", getString(R.string.app_name));
                    // A result of -1 is treated as a failed enqueue. Either way the dialog then
                    // closes.
                    if (downloadId == -1) {
                        ToastUtils.showShort(getString(R.string.download_failed));
                    } else {
                        ToastUtils.showShort(getString(R.string.downloading_background));
                    }
                    dismiss();
                } else {
                    // Hiding cancel here means that, once an in-dialog download starts, the back
                    // key is blocked just as it is for a forced update.
                    applyForcedStyle();
                    requestPermissionsThenDownload();
                }
                break;
            }
            case R.id.cancel: {
                dismiss();
                break;
            }
        }
    }

    private void applyForcedStyle() {
        conform.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_tip_left_and_right_bottom_corners));
        cancel.setVisibility(View.GONE);
    }

    @Override
    public void onStatusChanged(int downloadStatus) {
        switch (downloadStatus) {
            // Status 3 deletes the APK stored under app name plus version, if it exists, and
            // closes the dialog.
            case 3: {
                // 删除已下载的安装包
                if (updateInfo != null) {
                    File apk = ApkFiles.getApkFile(getContext(), getString(R.string.app_name) + updateInfo.getVersion());
                    if (apk.exists()) {
                        apk.delete();
                    }
                }
                dismiss();
                break;
            }
        }
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton manager from calling into a destroyed fragment.
        AppDownloadManage.getInstance().removeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_version;
    }
}
