/*
 * Puts the version name into tvVersion at start. Each tap on rlUpdate raises the loading dialog
 * and sends a version check. The presenter answers through showUpdateInfo or startSplash, and both
 * of them close that dialog.
 */
package com.lannevo.gamecommunity.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.AppUpdateInfo;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.share.dialog.DialogNewVersion;
import com.lannevo.gamecommunity.ui.user.presenter.LogoutPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.UpdatePresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.UpdateView;
import com.lannevo.gamecommunity.utils.AppInfoUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

/**
 * 关于我们: shows the installed version; the update row asks the server for the latest version
 * (UpdatePresenterImpl) and offers the download dialog when an apk url comes back.
 */
public class AboutUsActivity extends BaseActivity implements UpdateView {

    /**
     * Declared as LogoutPresenter but holds an UpdatePresenterImpl, whose checkVersion is the only
     * call made.
     */
    private LogoutPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.user_about_us);
    }

    @Override
    public void initViews() {
        presenter = new UpdatePresenterImpl(this, this);
        TextView tvVersion = findViewById(R.id.tvVersion);
        // The version name fills a placeholder in the user_about_version string.
        tvVersion.setText(getString(R.string.user_about_version, AppInfoUtils.getVersionName()));
        findViewById(R.id.rlUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultLoadingDialog();
                presenter.checkVersion();
            }
        });
    }

    @Override
    public void showUpdateInfo(AppUpdateInfo updateInfo) {
        // A null or empty apk url means there is nothing to download, so the reply is handled as
        // already up to date.
        if (TextUtils.isEmpty(updateInfo.getApkUrl())) {
            startSplash();
        } else {
            dismissLoadingDialog();
            // The dialog is tagged in the fragment manager with its simple class name.
            DialogNewVersion.newInstance(updateInfo).show(getSupportFragmentManager(), DialogNewVersion.class.getSimpleName());
        }
    }

    /**
     * Reached when the reply carries no version info: there is nothing newer to offer.
     */
    @Override
    public void startSplash() {
        dismissLoadingDialog();
        ToastUtils.showShort(getString(R.string.user_already_latest));
    }
}
