/*
 * A WebView that lays a thin horizontal progress bar over the page, fed by its chrome client. It
 * turns on JavaScript and DOM storage, skips the cache and tags its user agent. Page scrolls go to
 * an optional callback. When a page asks for a file, the chooser callback is stored, permissions
 * are requested through the host activity, and a cropping media picker opens with request code 80.
 * The host must pass its activity result to onActivityResult, which answers the page with the
 * chosen Uri, or with null on cancel.
 */
package com.lannevo.gamecommunity.ui.share.view.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class ProgressWebView extends WebView {
    /**
     * A 6 px high bar added as a child view, shown while loading and hidden at 100.
     */
    public ProgressBar progressBar;
    private ScrollCallback scrollCallback;
    /**
     * Held between onShowFileChooser and onActivityResult; the page waits on it until it receives
     * a value.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        addView(progressBar);

        // The app tag is appended to the default user agent string with no separator.
        String userAgent = getSettings().getUserAgentString() + "APP/链游玩家 lywj";
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUserAgentString(userAgent);
        getSettings().setLoadsImagesAutomatically(true);
        // Every load goes to the network instead of the cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setUseWideViewPort(true);
        // Pinch zoom is allowed while the on-screen zoom buttons stay off.
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(false);
        // The X5 extension may be absent, so it is checked before the vertical scroll bar is
        // hidden.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setVerticalScrollBarEnabled(false);
        }
        setWebChromeClient(new ProgressChromeClient());
    }

    public void setProgress(int progress) {
        // Values of 100 or more hide the bar. Any lower value, e.g. 40, shows the bar again if it
        // was hidden and sets it to 40.
        if (progress >= 100) {
            progressBar.setVisibility(GONE);
        } else {
            if (progressBar.getVisibility() == GONE) {
                progressBar.setVisibility(VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    }

    public void setOnScrollChangeCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwards only when a callback is registered; l and t are the new scroll offsets, oldl
        // and oldt the earlier ones.
        if (scrollCallback != null)
            scrollCallback.onScrolled(l, t, oldl, oldt);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel the page gets null so its chooser completes, and the stored callback is
        // cleared.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
        switch (requestCode) {
            // Matches the request code used when the media picker was opened in onShowFileChooser.
            case 80:
                List<MediaItem> mediaPickerItemList = MediaPickerActivity.getMediaItemSelected(data);
                if (mediaPickerItemList != null) {
                    for (MediaItem mediaPickerItem : mediaPickerItemList) {
                        Uri uri = null;
                        // Each item uses the first non-null of the cropped and the original Uri.
                        if (mediaPickerItem.getUriCropped() != null) {
                            uri = mediaPickerItem.getUriCropped();
                        } else {
                            uri = mediaPickerItem.getUriOrigin();
                        }
                        if (uri != null) {
                            // Each Uri goes to the page as a one-element array.
                            filePathCallback.onReceiveValue(new Uri[]{uri});
                        }
                    }
                }
                break;
        }
    }

    public interface ScrollCallback {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            setProgress(progress);
            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            // Reports the custom view as hidden right after the default handling, so the page is
            // told it closed at once.
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams chooserParams) {
            // Stored so onActivityResult can answer the page later.
            ProgressWebView.this.filePathCallback = filePathCallback;
            // Only a BaseActivity can ask for the permissions and open the picker here; in any
            // other context the default chooser handling applies.
            if (getContext() instanceof BaseActivity) {
                final BaseActivity activity = (BaseActivity) getContext();
                activity.requestPermissionsWithCallback(new BaseActivity.PermissionGrantedCallback() {
                    @Override
                    public void onPermissionGranted() {
                        MediaOptions config = new MediaOptions.Builder()
                                .setIsCropped(true).build();
                        // The picker opens only after the storage and camera permissions are
                        // granted, with cropping enabled.
                        MediaPickerActivity.open(activity, 80, config);
                    }
                }, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                // Returning true tells the WebView the chooser is handled and the callback will be
                // answered later.
                return true;
            } else {
                return super.onShowFileChooser(webView, filePathCallback, chooserParams);
            }
        }
    }
}
