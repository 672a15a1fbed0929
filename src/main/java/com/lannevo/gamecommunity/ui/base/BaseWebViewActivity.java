/*
 * Hosts a web page inside a WebView supplied by a subclass, which also decides where the page
 * title goes. setupWebView configures the view and installs a client that keeps web and file links
 * inside it, sends weixin:, alipay: and alipays: links to other apps, and opens downloads outside
 * the view. It then calls initFromIntent with forceRequest true, which reads the URL from the
 * intent and loads it through onFinish. Back presses walk the page history first, and onDestroy
 * releases the WebView.
 */
package com.lannevo.gamecommunity.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannevo.gamecommunity.ui.share.dialog.DialogTip;
import com.lannevo.gamecommunity.utils.ShareHelper;
import com.lannevo.gamecommunity.utils.StringUtils;

public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * The page to load; initFromIntent sets it, sometimes adding a scheme prefix, and onFinish
     * loads it.
     */
    protected String url;

    /**
     * Passes the URL to whichever installed app handles a browsable VIEW intent, so the WebView
     * itself never fetches the file.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        this.startActivity(intent);
    }

    /**
     * Reads the target from the "common_intent_data" extra and the notification type from
     * "notify_type", which is -1 when absent. The page loads at once only when that type is 3 or
     * the caller forces it; otherwise url is just stored.
     */
    protected void initFromIntent(Intent intent, boolean forceRequest) {
        url = intent.getStringExtra("common_intent_data");
        // If the URL starts with neither of the first two StringUtils.URL_SCHEMES entries, the
        // first entry is put in front of it.
        if (!url.startsWith(StringUtils.URL_SCHEMES[0]) && !url.startsWith(StringUtils.URL_SCHEMES[1])) {
            url = StringUtils.URL_SCHEMES[0] + url;
        }
        notifyType = intent.getIntExtra("notify_type", -1);
        if (notifyType == 3 || forceRequest) {
            onFinish();
        }
    }

    public void setupWebView(WebView webView) {
        // Keeps the WebView's default user agent and appends an app-specific suffix after it.
        String userAgent = webView.getSettings().getUserAgentString()
                + "APP/链游玩家 lywj Safari/537.360123456789101112131415161718192021222324252627282930313233343536373839404142434445464748495051525354555657585960616263646566676869707172737475767778798081828384858687888990919293949596979899100101102103104105106107108109110111112113114115116117118119120121122123124125126127128129130131132133134135136137138139140141142143144145146147148149150151152153154155156157158159160161162163164165166167168169170171172173174175176177178179180181182183184185186187188189190191192193194195196197198199";
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(userAgent);
        // LOAD_NO_CACHE sends every load to the network instead of using the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                if (url.startsWith("file://")) {
                    return false;
                }
                // If the app checked here is missing, a single-button tip is shown and the WebView
                // steps back one page; otherwise the link goes to the system as a VIEW intent.
                if (url.startsWith("weixin:")) {
                    if (!ShareHelper.isWeChatInstalled(BaseWebViewActivity.this)) {
                        DialogTip.createWithSingleButton("请先安装微信！", true).show(getSupportFragmentManager(), DialogTip.class.getSimpleName());
                        getWebView().goBack();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }
                // Handled the same way as the weixin: branch, for both alipays: and alipay: links.
                if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                    //判断是否安装支付宝
                    if (!ShareHelper.isAlipayInstalled(BaseWebViewActivity.this)) {
                        DialogTip.createWithSingleButton("请先安装支付宝！", true).show(getSupportFragmentManager(), DialogTip.class.getSimpleName());
                        getWebView().goBack();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Each finished page passes its document title to the subclass through setTitle.
                String title = webView.getTitle();
                setTitle(title);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                openInBrowser(url);
            }
        });
        // Always forces the first load once the settings and clients above are in place, so every
        // screen that sets up its WebView starts loading its URL here.
        initFromIntent(getIntent(), true);
    }

    public abstract void setTitle(String title);

    /**
     * Loads the current url into the subclass's WebView; when getWebView returns null this does
     * nothing.
     */
    @Override
    public void onFinish() {
        WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
    }

    public abstract WebView getWebView();

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is no
        // earlier page.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before the activity's own teardown
        // runs.
        if (getWebView() != null) {
            getWebView().removeAllViews();
            getWebView().destroy();
        }
        super.onDestroy();
    }
}
