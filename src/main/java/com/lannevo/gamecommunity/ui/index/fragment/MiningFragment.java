/*
 * Shows a web page whose address comes from the fragment arguments, with the user token appended,
 * inside a pull-to-refresh container. Pull-to-refresh is enabled only while the page is scrolled
 * to the top, and a refresh reloads the current page. A JavaScript bridge is registered under the
 * name "js". Any BusEvent on RxBus rebuilds the address and loads it again. That subscription is
 * disposed automatically at ON_DESTROY.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.BusEvent;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MiningFragment extends BaseIndexFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.webView)
    ProgressWebView webView;

    private String url;

    /**
     * 初始化View
     *
     * @param viewRoot view
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViewsWithRoot(View viewRoot) {
        super.initViewsWithRoot(viewRoot);
        // Builds url before anything can load it; onFinish and the bus handler both rely on it.
        showEmptyState2();

        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        webView.setOnScrollChangeCallback(new ProgressWebView.ScrollCallback() {
            @Override
            public void onScrolled(int dx, int dy, int old_x, int old_y) {
                // Refresh is allowed only at scroll position 0, so pulling down inside a scrolled
                // page scrolls the page instead of starting a refresh.
                if (webView.getScrollY() == 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                }
            }
        });
        // The host activity must be a BaseActivity, or this cast throws.
        WebViewActivity.JavaScriptObject javaScriptObject = new WebViewActivity.JavaScriptObject((BaseActivity) getActivity(), webView);
        // Page scripts reach the bridge object through the global name "js".
        webView.addJavascriptInterface(javaScriptObject, "js");

        // Every BusEvent triggers a reload, whatever its content, so any event posted on the bus
        // reloads this page.
        RxBus.getInstance().toObservable(BusEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<BusEvent>() {
                    @Override
                    public void accept(BusEvent event) {
                        // Rebuilds the address first, so the reload picks up the current user
                        // token.
                        showEmptyState2();
                        webView.loadUrl(url);
                    }
                });

        // Sets the flag inherited from BaseIndexFragment before the first load is started here.
        dataLoaded = true;
        onFinish();
    }


    /**
     * Rebuilds url from the raw argument each time, so the token is appended once to the base
     * address and never to an already-tokenised one. Without arguments it returns early and url
     * keeps its previous value, or null.
     */
    private void showEmptyState2() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        url = bundle.getString("common_intent_data");
        url = StringUtils.appendUserToken(url);
    }

    @Override
    public void onFinish() {
        webView.loadUrl(url);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The header is closed at once instead of waiting for the page. reload keeps the page's
        // current address.
        smartRefreshLayout.finishRefresh();
        webView.reload();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    /**
     * 创建一个实例
     *
     * @return 实例
     */
    public static MiningFragment newInstance(String data) {
        MiningFragment fragment = new MiningFragment();
        Bundle args = new Bundle();
        // Stored under the key that showEmptyState2 reads.
        args.putString("common_intent_data", data);
        fragment.setArguments(args);
        return fragment;
    }
}
