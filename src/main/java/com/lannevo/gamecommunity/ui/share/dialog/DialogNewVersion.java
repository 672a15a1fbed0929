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

import com.b.a.a_2;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.AppUpdateInfo;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.share.PermissionDialogHelper;
import com.lannevo.gamecommunity.utils.system.ApkFiles;
import com.lannevo.gamecommunity.utils.system.AppDownloadManage;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

import java.io.File;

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

    private AppUpdateInfo updateInfo;
    private long downloadId;
    private boolean installReady;
    private boolean showing;

    public static DialogNewVersion newInstance(AppUpdateInfo appVersion) {
        DialogNewVersion dialog = new DialogNewVersion();
        dialog.setShowing(true);
        Bundle args = new Bundle();
        args.putParcelable("common_intent_data", appVersion);
        dialog.g(args);
        return dialog;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // 设置对话框样式
        a(0, R.style.DialogScaleInFadeOut);
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(p(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void initViews() {
        AppDownloadManage.getInstance().addDownloadListener(this);
        n_().a(AppDownloadManage.getInstance());
        Bundle bundle = l();
        if (bundle != null) {
            updateInfo = bundle.getParcelable("common_intent_data");
        }
        e().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = false;
            }
        });
        tvTip.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (updateInfo != null) {
            tvTip.setText(updateInfo.getDesc().replace("\\n", "\n"));
            tvVersion.setText(updateInfo.getVersion());
            if (updateInfo.isForceUpdate()) {
                applyForcedStyle();
            }
        }
        // 强制更新时屏蔽返回键
        e().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return cancel.getVisibility() == View.VISIBLE ? false : keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void h() {
        super.h();
        // 窗口居中，宽度铺满
        Window window = e().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        e().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void requestPermissionsThenDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installOrDownload();
        } else {
            a_2.a(n(), 1, new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    new a_2.a_3() {
                        @Override
                        public void a() {
                            installOrDownload();
                        }

                        @Override
                        public void a(String[] deniedPermission, boolean forever) {
                            PermissionDialogHelper.showPermissionDialog(p(),1, deniedPermission, forever);
                        }
                    });
        }
    }

    private void installOrDownload() {
        if (installReady) {
            // 已下载
            installApk(ApkFiles.getApkFile(n(), updateInfo.getVersion()).getAbsolutePath());
            markReadyToInstall();
            return;
        }
        conform.setText(a(R.string.updating));
        String downloadUrl = updateInfo.getApkUrl();
        if (!TextUtils.isEmpty(downloadUrl) && (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {
            AppDownloadManage.getInstance().download(downloadUrl, n().getString(R.string.app_name) + updateInfo.getVersion());
        } else {
            ToastUtils.showShort("错误的下载地址！");
            markReadyToInstall();
            installReady = false;
        }
    }

    private void markReadyToInstall() {
        conform.setEnabled(true);
        installReady = true;
        conform.setText(n().getString(R.string.app_install));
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
        conform.setText(String.valueOf(progress + "%"));
    }

    @Override
    public void onDownloadFailed(String string) {
        ToastUtils.showShort(a(R.string.downloading_failed) + "原因:\n" + string);
        d();
    }

    @OnClick({R.id.conform, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.conform: {
                if (updateInfo == null) {
                    return;
                }
                conform.setEnabled(false);
                if (downloadId != 0) {
                    AppDownloadManage.getInstance().removeSystemDownload(downloadId);
                }
                if (SystemUtils.isDownloadManagerEnabled(n()) && !updateInfo.isForceUpdate()) {
                    downloadId = AppDownloadManage.getInstance().enqueueSystemDownload(updateInfo.getApkUrl(),
                            a(R.string.app_name) + ".apk", a(R.string.app_name));
                    if (downloadId == -1) {
                        ToastUtils.showShort(a(R.string.download_failed));
                    } else {
                        ToastUtils.showShort(a(R.string.downloading_background));
                    }
                    d();
                } else {
                    applyForcedStyle();
                    requestPermissionsThenDownload();
                }
                break;
            }
            case R.id.cancel: {
                d();
                break;
            }
        }
    }

    private void applyForcedStyle() {
        conform.setBackground(ContextCompat.getDrawable(n(), R.drawable.shape_tip_left_and_right_bottom_corners));
        cancel.setVisibility(View.GONE);
    }

    @Override
    public void onStatusChanged(int downloadStatus) {
        switch (downloadStatus) {
            case 3: {
                // 删除已下载的安装包
                if (updateInfo != null) {
                    File apk = ApkFiles.getApkFile(n(), updateInfo.getVersion());
                    if (apk.exists()) {
                        apk.delete();
                    }
                }
                d();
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
    public void j() {
        super.j();
        AppDownloadManage.getInstance().removeDownloadListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_version;
    }
}
