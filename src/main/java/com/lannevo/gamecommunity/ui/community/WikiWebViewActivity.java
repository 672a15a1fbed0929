/*
 * Shows a web page under a transparent action bar. As the page scrolls, the bar gains opacity and
 * the title fades in. At about half opacity, the back icon and status bar text switch from
 * white/light to black/dark. The page title is read after each load, and tapped http(s) links open
 * in a separate WebViewActivity. Page loading and intent handling are shared with BaseWebActivity
 * through getWebView, handleIntent and onTitleChanged.
 */
package com.lannevo.gamecommunity.ui.community;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseWebActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WikiWebViewActivity extends BaseWebActivity {

  @BindView(R.id.webView) ProgressWebView webView;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.ivBack) ImageView ivBack;
  @BindView(R.id.space) View space;
  @BindView(R.id.actionbarLayout) View actionbarLayout;

  @Override public void initViews() {
    // Sizes the spacer to the status bar height, so the action bar content sits below the status
    // bar.
    ViewUtils.setStatusBarHeight(space);

    StatusBarHelper.setLightStatusBarText(this);
    StatusBarHelper.setStatusBarColor(this, 0);
    // The title starts invisible and fades in only through the scroll callback.
    tvTitle.setAlpha(0);
    ivBack.setColorFilter(Color.WHITE);
    initWebView(webView);
    // Fade in the action bar background and title while the page scrolls
    webView.setOnScrollChangeCallback(new ProgressWebView.ScrollCallback() {
      @Override public void onScrolled(int l, int t, int oldl, int oldt) {
        // Scroll offset over action bar height, scaled to 0..255 for the background and 0..1 for
        // the title. Example: with height 200 and t 100, alpha is 127.5 and alpha2 is 0.5; at t
        // 200 or more, both are clamped to 255 and 1.
        float alpha = ((float) t / (float) actionbarLayout.getHeight()) * 255;
        float alpha2 = ((float) t / (float) actionbarLayout.getHeight()) * 1;
        if (alpha > 255) {
          alpha = 255;
        }
        if (alpha2 > 1) {
          alpha2 = 1;
        }
        // From 127 upward the background is mostly opaque, so a dark icon and dark status text
        // replace the light ones; t 100 with height 200 gives 127.5 and switches.
        if (alpha >= 127) {

          ivBack.setColorFilter(Color.BLACK);
          StatusBarHelper.setDarkStatusBarText(WikiWebViewActivity.this);
        } else {
          ivBack.setColorFilter(Color.WHITE);
          StatusBarHelper.setLightStatusBarText(WikiWebViewActivity.this);
        }
        tvTitle.setAlpha(alpha2);
        // Background opacity follows alpha, with "ffffff" passed as the color part to
        // StringUtils.toColorString.
        actionbarLayout.setBackgroundColor(Color.parseColor(
            StringUtils.toColorString((int) Math.abs(alpha), "ffffff")));
      }
    });
    webView.setWebViewClient(new WebViewClient() {
      // The title is taken from the WebView after each load rather than from the intent.
      @Override public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        String title = webView.getTitle();
        onTitleChanged(title);
      }

      @Override public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        // Returning true stops this WebView from loading the link, which opens in a new screen
        // instead. Any other scheme returns false and loads here.
        if (url.startsWith("http://") || url.startsWith("https://")) {

          ActivityNavigator.startActivityWithString(WikiWebViewActivity.this,
              WebViewActivity.class, url);
          return true;
        }

        return false;
      }
    });
  }

  @Override protected boolean hasCustomStatusBar() {
    return true;
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // An intent delivered to a reused instance goes through the same handleIntent path.
    handleIntent(intent, false);
  }

  /**
   * Hands the bound view to BaseWebActivity for its shared web handling.
   */
  @Override public ProgressWebView getWebView() {
    return webView;
  }

  @Override public void onTitleChanged(String title) {
    tvTitle.setText(title);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_tanslate_webview;
  }
}
