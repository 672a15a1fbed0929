package com.lannevo.gamecommunity.ui.index.fragment;

import a.a.d.f;

import android.annotation.SuppressLint;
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
import com.scwang.smartrefresh.layout.a.i;

public class MiningFragment extends BaseIndexFragment implements com.scwang.smartrefresh.layout.g.d {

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
        showEmptyState2();

        smartRefreshLayout.b(false);
        smartRefreshLayout.a(this);
        webView.setOnScrollChangeCallback(new ProgressWebView.ScrollCallback() {
            @Override
            public void onScrolled(int dx, int dy, int old_x, int old_y) {
                if (webView.getScrollY() == 0) {
                    smartRefreshLayout.c(true);
                } else {
                    smartRefreshLayout.c(false);
                }
            }
        });
        WebViewActivity.JavaScriptObject javaScriptObject = new WebViewActivity.JavaScriptObject((BaseActivity) p(), webView);
        webView.addJavascriptInterface(javaScriptObject, "js");

        RxBus.getInstance().toObservable(BusEvent.class)
                .subscribeOn(a.a.a.b.a_2.a())
                .observeOn(a.a.a.b.a_2.a())
                .as(com.uber.autodispose.c_2.a(com.uber.autodispose.android.lifecycle.a_2.a(this,
                        android.arch.lifecycle.c_2.a_2.ON_DESTROY)))
                .a(new f<BusEvent>() {
                    @Override
                    public void a(BusEvent event) {
                        showEmptyState2();
                        webView.loadUrl(url);
                    }
                });

        dataLoaded = true;
        onFinish();
    }


    private void showEmptyState2() {
        Bundle bundle = l();
        if (bundle == null) return;
        url = bundle.getString("common_intent_data");
        url = StringUtils.appendUserToken(url);
    }

    @Override
    public void onFinish() {
        webView.loadUrl(url);
    }

    @Override
    public void a(i refreshLayout) {
        smartRefreshLayout.e();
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
        args.putString("common_intent_data", data);
        fragment.g(args);
        return fragment;
    }
}
