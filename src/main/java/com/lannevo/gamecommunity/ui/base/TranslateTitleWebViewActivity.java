/*
 * Web page screen whose action bar starts transparent over the page and fades to white as the page
 * scrolls, while the title fades in. The back arrow and status bar icons switch from light to dark
 * halfway through the fade. The page can call a "js" object whose share() opens a share dialog for
 * the user's invite link. Page-start and page-end analytics are recorded only while the loaded url
 * is the invite URL for the current user. The url field, initWebView and handleIntent come from
 * BaseWebActivity.
 */
package com.lannevo.gamecommunity.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.ShareParams;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogShare;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * describe：半透明标题webview
 */

public class TranslateTitleWebViewActivity extends BaseWebActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.space)
    View space;

    @BindView(R.id.actionbarLayout)
    View actionbarLayout;

    @BindView(R.id.webView)
    ProgressWebView webView;

    @Override
    public void initViews() {
        // Gives the spacer the status bar's height so the action bar content sits below the
        // transparent status bar.
        ViewUtils.setStatusBarHeight(space);

        StatusBarHelper.setLightStatusBarIcons(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        // At scroll 0 the title is invisible and the back arrow is white to show over the page.
        tvTitle.setAlpha(0);
        ivBack.setColorFilter(Color.WHITE);

        JavaScriptObject javaScriptObject = new JavaScriptObject(this);
        // Page scripts reach JavaScriptObject under the name "js". It is registered before
        // initWebView is called.
        webView.addJavascriptInterface(javaScriptObject, "js");

        initWebView(webView);
        webView.setOnScrollChangeCallback(new ProgressWebView.ScrollCallback() {
            @Override
            public void onScrolled(int dx, int dy, int oldx, int oldy) {
                // For example, with a 200 px action bar and dy 100, alpha is 127.5 and tvAlpha is
                // 0.5. Past 200 px both are clamped, to 255 and 1.
                float alpha = ((float) dy / actionbarLayout.getHeight() * 255f);
                float tvAlpha = ((float) dy / actionbarLayout.getHeight());

                if (alpha > 255f) {
                    alpha = 255f;
                }

                if (tvAlpha > 1f) {
                    tvAlpha = 1f;
                }

                // 127 is about half of 255, so icons turn dark once half the action bar's height
                // has been scrolled.
                if (alpha >= 127) {
                    ivBack.setColorFilter(Color.BLACK);
                    StatusBarHelper.setDarkStatusBarIcons(TranslateTitleWebViewActivity.this);
                } else {
                    ivBack.setColorFilter(Color.WHITE);
                    StatusBarHelper.setLightStatusBarIcons(TranslateTitleWebViewActivity.this);
                }

                tvTitle.setAlpha(tvAlpha);
                // The absolute value is taken before StringUtils.toColorString builds the string
                // parsed as the bar's background color.
                actionbarLayout.setBackgroundColor(Color.parseColor(StringUtils.toColorString((int) Math.abs(alpha), "ffffff")));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents sent to a running instance go through the base class's handling.
        handleIntent(intent, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matches only the exact invite URL for the current user id. onPageStart here pairs with
        // onPageEnd in onPause.
        if (url.equals(ApiUrls.inviteUserUrl + AppSettings.getInstance().getUserId())) {
            MobclickAgent.onPageStart(getString(R.string.page_invite));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (url.equals(ApiUrls.inviteUserUrl + AppSettings.getInstance().getUserId())) {
            MobclickAgent.onPageEnd(getString(R.string.page_invite));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tanslate_webview;
    }

    @Override
    public ProgressWebView getWebView() {
        return webView;
    }

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public void onTitleChanged(String title) {
        tvTitle.setText(title);
    }

    /**
     * 以下针对邀请功能定制
     */
    private class JavaScriptObject {

        /**
         * Supplies the context for event tracking and the fragment manager for the dialog.
         */
        private BaseActivity activity;

        private JavaScriptObject(BaseActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        @Keep
        public void share() {
            // 邀请好友埋点
            EventTracker.trackEvent(activity, getString(R.string.event_invite_friend));
            // The shared link is indexUrl plus the user id, the same string onCopyLink puts on the
            // clipboard.
            DialogShare dialogShare = DialogShare.newInstance(new ShareParams
                    .ShareParamsBuilder()
                    .setType(7)
                    .setTitle(getString(R.string.share_invite))
                    .setUrl(ApiUrls.indexUrl + AppSettings.getInstance().getUserId())
                    .build());
            dialogShare.setShareActionListener(new DialogShare.ShareActionListener() {
                @Override
                public void onCopyLink() {
                    SystemUtils.copyTextToClipboard(TranslateTitleWebViewActivity.this, ApiUrls.indexUrl + AppSettings
                            .getInstance().getUserId());
                    ToastUtils.showShort("地址已拷贝至剪贴板！");
                }

                @Override
                public void onRefresh() {
                    // Refresh from the dialog reloads the current page.
                    webView.reload();
                }

                @Override
                public void onReport() {

                }
            });
            dialogShare.show(activity.getSupportFragmentManager(),
                    DialogShare.class.getSimpleName());
        }
    }
}
