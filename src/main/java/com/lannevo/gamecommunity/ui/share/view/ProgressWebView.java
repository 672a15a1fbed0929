/*
 * A WebView that draws a thin horizontal progress bar over its page. The constructor adds the bar
 * as a child and installs a chrome client that passes each progress update to setProgress.
 * setProgress shows the bar while loading and hides it at 100. Each scroll moves the bar to the
 * new scroll offsets, so it stays at the top of the visible area, and then passes the offsets to
 * an optional callback. Setting another WebChromeClient on this view would replace the one that
 * drives the bar.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs){
        super(context, attrs);

        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // WebView.LayoutParams place the child absolutely: full width, 3 pixels high, at x 0 and y
        // 0 of the content.
        progressBar.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                3, 0, 0));
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }


    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Content coordinates scroll with the page, so the bar is moved to the scroll offsets.
        // Scrolled to y 500, it is placed at y 500, the top edge of what is shown.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    /**
     * Optional; null means scroll changes are not forwarded.
     */
    private OnScrollChangeCallback scrollCallback;

    public void setOnScrollChangeCallback(OnScrollChangeCallback callback) {
        scrollCallback = callback;
    }

    public void setProgress(int progress) {
        // Any value below 100 shows the bar again, so a new page load brings back a bar that an
        // earlier load hid.
        if (progress == 100) {
            progressBar.setVisibility(GONE);
        } else {
            if (progressBar.getVisibility() == GONE)
                progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    public interface OnScrollChangeCallback {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
}
