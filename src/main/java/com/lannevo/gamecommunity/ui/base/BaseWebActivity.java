/*
 * Base for screens that show a page in a Tencent ProgressWebView. The address comes from the
 * launching intent, and downloads started by the page are handed to AppDownloadService. The
 * subclass calls initWebView with its view: initWebView loads the intent's address, installs a
 * client that keeps web and file links in the view and sends WeChat and Alipay schemes to outside
 * apps, and adds a download listener. The downloading flag is set when the service starts and
 * cleared through AppDownloadManage callbacks, and onBackPressed checks it to ask for confirmation
 * before leaving during a download.
 */
package com.lannevo.gamecommunity.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.service.AppDownloadService;
import com.lannevo.gamecommunity.ui.share.dialog.DialogDownLoad;
import com.lannevo.gamecommunity.ui.share.dialog.DialogTip;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.lannevo.gamecommunity.utils.ShareHelper;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.system.AppDownloadManage;
import com.lannevo.gamecommunity.utils.system.NetworkUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;

/**
 * Description 加载网页所需的activity
 */
public abstract class BaseWebActivity extends BaseActivity implements AppDownloadManage.DownloadListener2 {
    /**
     * The address actually loaded: the intent extra, with a scheme prefixed when missing and the
     * user token appended.
     */
    protected String url;

    private DialogDownLoad downloadDialog;
    private boolean downloading;
    /**
     * Time of the last download request, used to drop requests that arrive within 2000 ms of the
     * previous one.
     */
    private long lastDownloadRequestTime;
    /**
     * Time of the last progress value passed to updateProgress, which limits updates to one per
     * second.
     */
    private long lastProgressUpdateTime;

    /**
     * 初始化ProgressWebView
     *
     * @param pwv
     */
    public void initWebView(ProgressWebView pwv) {
        // 1、加载地址
        handleIntent(getIntent(), true);

        // 2、设置加载监听器
        pwv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // Passes the finished page's title and URL to the subclass hooks.
                super.onPageFinished(webView, s);
                String mTitle = webView.getTitle();
                onTitleChanged(mTitle);
                onPageLoaded(s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                else if (url.startsWith("file://")) {
                    return false;
                } else if (url.startsWith("weixin:")) {
                    // If WeChat is missing, a tip is shown and the WebView steps back. Otherwise
                    // the URL goes to whatever activity handles ACTION_VIEW. In both cases true
                    // stops the WebView from loading the scheme.
                    if (!ShareHelper.isWeChatInstalled(BaseWebActivity.this)) {
                        DialogTip.createWithSingleButton("请先安装微信！", true)
                                .show(getSupportFragmentManager(), DialogTip.class.getSimpleName());
                        getWebView().goBack();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                    // Same handling as the weixin branch, applied to both Alipay scheme spellings.
                    if (!ShareHelper.isAlipayInstalled(BaseWebActivity.this)) {
                        DialogTip.createWithSingleButton("请先安装支付宝！", true)
                                .show(getSupportFragmentManager(), DialogTip.class.getSimpleName());
                        getWebView().goBack();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }
                // Any other scheme is left to the WebView.
                return false;
            }
        });
        pwv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Only the URL is used. The remaining callback arguments are ignored.
                startDownload(url);
            }
        });
    }

    protected void handleIntent(Intent intent, boolean isFirst) {
        // A missing or empty extra ends the activity with a toast before anything loads.
        url = intent.getStringExtra("common_intent_data");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("错误的地址!");
            finish();
            return;
        }
        // Prefixes the first entry of StringUtils.URL_SCHEMES when the address starts with neither
        // of the first two entries.
        if(!url.startsWith(StringUtils.URL_SCHEMES[0]) && !url.startsWith(StringUtils.URL_SCHEMES[1])){
            url = StringUtils.URL_SCHEMES[0] + url;
        }
        url = StringUtils.appendUserToken(url);
        notifyType = intent.getIntExtra("notify_type", -1);
        // The page loads on the first call or when notify_type is 3. For example, a later intent
        // with notify_type 4 only replaces url and leaves the current page showing.
        if (notifyType == 3 || isFirst) {
            onFinish();
        }
    }

    @Override
    public void onFinish() {
        // getWebView may return null before the subclass has its view.
        if(getWebView() == null) return;
        getWebView().loadUrl(url);
    }

    /**
     * 点击回退按钮
     */
    @Override
    public void onBackPressed() {
        // 先判断能否返回
        if (getWebView() != null && getWebView().canGoBack()) {
            // Page history is unwound first. The download prompt and the actual close apply only
            // when there is no earlier page.
            getWebView().goBack();
        }
        // updateProgress值不为空，且不为100则正在下载
        else if (downloading) {
            DialogTip dialogTip = DialogTip.createWithTitle("正在下载中，请确认关闭吗？");
            dialogTip.setConfirmListener(new DialogTip.ConfirmListener() {
                @Override
                public void onConfirm() {
                    BaseWebActivity.super.onBackPressed();
                }
            });
            dialogTip.show(getSupportFragmentManager(), DialogTip.class.getSimpleName());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 处理网页中的下载请求
     */
    private void startDownload(String downloadUrl) {
        // A download already running in the shared manager blocks this one. hideLoading is called
        // here and shows the download dialog.
        if(AppDownloadManage.getInstance().isDownloading()){
            ToastUtils.showLong("已有任务正在下载，请等待下载完成后再操作！");
            hideLoading();
            return;
        }
        long nowTime = new Date().getTime();
        // Requests within 2000 ms of the previous one are dropped and still move the window. For
        // example, requests at t, t+1500 and t+3000: the first passes, the second is dropped and
        // sets the time to t+1500, and the third is only 1500 ms after that, so it is dropped too.
        if(nowTime - lastDownloadRequestTime > 2000){
            lastDownloadRequestTime = nowTime;
            // A download this screen has already started is not started again.
            if(downloading) return;
            if(TextUtils.isEmpty(downloadUrl) || !(downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {
                ToastUtils.showShort("错误的下载地址！");
                downloading = false;
                return;
            }
            // On a non-WiFi connection the service starts only after the user confirms.
            if(!NetworkUtils.isWifiConnected(this)){
                DialogTip dialogTip = DialogTip.createWithTitle("当前网络非WIFI，请确认要下载吗！");
                dialogTip.setConfirmListener(new DialogTip.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        startDownloadService(downloadUrl);
                    }
                });
                dialogTip.show(getSupportFragmentManager(), DialogTip.class.getSimpleName());
            } else {
                startDownloadService(downloadUrl);
            }
        } else {
            lastDownloadRequestTime = nowTime;
        }
    }

    private void hideLoading() {
        // The dialog is created once and shown again on each call.
        if (downloadDialog == null) {
            downloadDialog = new DialogDownLoad();
        }
        downloadDialog.show(getSupportFragmentManager(), DialogDownLoad.class.getSimpleName());
    }

    private void startDownloadService(String downloadUrl) {
        // Set before the service starts, so back presses ask for confirmation from this point on.
        downloading = true;
        hideLoading();

        // Registers for progress callbacks. onDestroy removes this listener.
        AppDownloadManage.getInstance().addListener(this);

        Intent intent = new Intent(this, AppDownloadService.class);
        // The service receives the URL under the same extra key this activity reads its own
        // address from.
        intent.putExtra("common_intent_data", downloadUrl);
        startService(intent);
    }

    public abstract ProgressWebView getWebView();

    public abstract void onTitleChanged(String title);

    /**
     * Hook that runs after each page finishes. The default does nothing.
     */
    public void onPageLoaded(String url) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onDownloadComplete(String downloadUrl) {
        downloading = false;
        setDownloading(true);
    }

    @Override
    public void onDownloadProgress(int percent) {
        //不能太快更新页面
        if (System.currentTimeMillis() - lastProgressUpdateTime >= 1000) {
            // For example, if the last update passed at time T, updates at T+400 and T+900 are
            // dropped and one at T+1000 goes through.
            lastProgressUpdateTime = System.currentTimeMillis();
            updateProgress(percent);
        }
    }

    public void updateProgress(int percent) {
        // True only for 0 to 99. A value of 100 or a negative value clears the flag.
        downloading = percent >= 0 && percent < 100;
    }

    public void setDownloading(boolean downloading) {
        // Clears the flag whatever the argument, so both completion and failure leave downloading
        // false.
        this.downloading = false;
    }

    @Override
    public void onDownloadFailed(String errorMsg) {
        ToastUtils.showShort(getString(R.string.downloading_failed) + "原因:\n" + errorMsg);
        setDownloading(false);
    }

    @Override
    protected void onDestroy() {
        //移除下载进度监听器
        AppDownloadManage.getInstance().removeListener(this);
        // The view is emptied, detached from its parent and destroyed before super.onDestroy runs.
        if (getWebView() != null) {
            getWebView().removeAllViews();
            if (getWebView().getParent() instanceof ViewGroup) {
                ((ViewGroup) getWebView().getParent()).removeView(getWebView());
            }
            getWebView().destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The instanceof check also skips a null view.
        if (getWebView() instanceof ProgressWebView) {
            getWebView().onActivityResult(requestCode, resultCode, data);
        }
    }
}
