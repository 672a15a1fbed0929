/*
 * Shows a web page inside a fragment, with a collapsing title bar and WeChat payment support. The
 * page's URL comes from the arguments bundle, and the user token is appended to it. Scrolling the
 * WebView does two things: it fades the action bar in, and it turns pull-to-refresh on only while
 * the page is at the top. A PartnerPayEvent on RxBus asks the presenter for order data.
 * showOrderInfo then loads the order page and starts a two-second poll. Links with a weixin:
 * scheme are handed to an external app. When the fragment resumes after such a hand-off, the poll
 * reloads the starting URL.
 */
package com.lannevo.gamecommunity.ui.user.fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;


import android.arch.lifecycle.Lifecycle;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.PartnerPayEvent;
import com.lannevo.gamecommunity.model.OrderInfo;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.lannevo.gamecommunity.ui.user.presenter.AccountPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.WxPayPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.WxPayView;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.concurrent.TimeUnit;

public class PartnerFragment extends BaseFragment implements WxPayView, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.actionbarLayout)
    View actionbarLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * The starting URL with the token appended. It stays null when no arguments were set, and
     * onFinish reloads it.
     */
    private String url;
    private AccountPresenter presenter;
    /**
     * Only this field is assigned; the subscription is ended by AutoDispose at ON_DESTROY.
     */
    private Disposable pollDisposable;
    /**
     * Set when a weixin: link is handed off, and read in onResume to tell a return from the
     * payment app apart from any other resume.
     */
    private boolean wxPayPending;
    /**
     * Set on that resume and cleared by the poll once the page has been reloaded.
     */
    private boolean needsReload;
    private boolean reloadScheduled;

    /**
     * The URL is stored under the same key that loadArguments reads.
     */
    public static PartnerFragment newInstance(String url) {
        PartnerFragment fragment = new PartnerFragment();
        Bundle args = new Bundle();
        args.putString("common_intent_data", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initViewsWithRoot(View view) {
        // The presenter must exist before the PartnerPayEvent subscription below can call
        // loadAccount.
        presenter = new WxPayPresenterImpl(this, this);
        tvTitle.setText(getString(R.string.team_partner));
        ViewUtils.setStatusBarHeight(space);
        loadArguments();
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        webView.setOnScrollChangeCallback(new ProgressWebView.ScrollCallback() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Pull-to-refresh is allowed only at the top of the page, so a downward drag
                // inside a scrolled page scrolls the WebView instead of refreshing.
                if (webView.getScrollY() == 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                }
                // The scroll offset as a fraction of the action bar's height, scaled to 0–255. For
                // example, with a height of 200 and t = 100 the result is 127.5, which is at least
                // 127, so the dark icons and status bar are chosen. Any t of 200 or more is
                // clamped to 255.
                float realAlpha = (float) t / actionbarLayout.getHeight() * 255;
                if (realAlpha > 255) {
                    realAlpha = 255;
                }
                if (realAlpha >= 127) {
                    ivBack.setColorFilter(Color.BLACK);
                    tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                    StatusBarHelper.setDarkStatusBar(getActivity());
                } else {
                    ivBack.setColorFilter(Color.WHITE);
                    tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    StatusBarHelper.setLightStatusBar(getActivity());
                }
                // The integer alpha and the white base are passed to toColorString, and its result
                // is parsed as the bar's background color, so the bar grows more opaque as the
                // page scrolls.
                String colorString = StringUtils.toColorString((int) Math.abs(realAlpha), "ffffff");
                actionbarLayout.setBackgroundColor(Color.parseColor(colorString));
            }
        });
        //加载JS事件的回调类
        WebViewActivity.JavaScriptObject javaScriptObject = new WebViewActivity.JavaScriptObject((BaseActivity) getActivity(), webView);

        // Page scripts can reach the JavaScriptObject under the global name js.
        webView.addJavascriptInterface(javaScriptObject, "js");
        // AutoDispose ends the subscription at ON_DESTROY. Each event shows the loading dialog,
        // which showOrderInfo or startSplash dismisses.
        RxBus.getInstance().toObservable(PartnerPayEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<PartnerPayEvent>() {
                    @Override
                    public void accept(PartnerPayEvent event) throws Exception {
                        showDefaultLoadingDialog();
                        presenter.loadAccount();
                    }
                });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView load http, https, file and any other scheme
                // itself. Only weixin: is taken over.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else if (url.startsWith("file://")) {
                    return false;
                } else if (url.startsWith("weixin:")) {
                    // The flag is set before the launch attempt, so it stays set even when no app
                    // can handle the link and the toast is shown. In both cases true stops the
                    // WebView from loading the link.
                    wxPayPending = true;
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getString(R.string.wx_pay_failed));
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void loadPage(OrderInfo orderInfo) {
        // ShareConfig.shareTitle is sent as the Referer header along with the order URL.
        String theReferer = ShareConfig.shareTitle;
        ArrayMap<String, String> extraHeaders = new ArrayMap<>(); // 存储对应的Header信息
        extraHeaders.put("Referer", theReferer);
        webView.loadUrl(orderInfo.getUrl(), extraHeaders); // 带入对应的Header信息
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the payment app marks the page for reload. The poll started in
        // showOrderInfo performs the reload.
        if (wxPayPending) {
            needsReload = true;
        }
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("common_intent_data");
            url = StringUtils.appendUserToken(url);
        }
    }

    @Override
    public void onFinish() {
        // Reloads the starting URL, not the order URL that loadPage opened.
        webView.loadUrl(url);
    }

    @OnClick(R.id.tvBack)
    public void onClick(View v) {
        // getActivity is null once the fragment is detached, so the check avoids a crash on a late
        // click.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is finished right away rather than when the reload completes.
        smartRefreshLayout.finishRefresh();
        webView.reload();
    }

    private void startPolling() {
        // The interval ticks on the computation scheduler, but the check runs on the main thread,
        // so the flags are only touched there.
        pollDisposable = Observable.interval(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The flags are cleared before onFinish runs, so a later tick does not
                        // reload again unless another resume sets needsReload.
                        if (needsReload && !reloadScheduled) {
                            reloadScheduled = true;
                            wxPayPending = false;
                            needsReload = false;
                            onFinish();
                            reloadScheduled = false;
                        }
                    }
                });
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        dismissLoadingDialog();
        loadPage(orderInfo);
        // The poll starts only after an order has been loaded, so the reload after payment depends
        // on a PartnerPayEvent having led here first.
        startPolling();
    }

    public void showEmptyState2() {
        // Steps back through the WebView history first, and finishes the activity only when there
        // is nothing to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void startSplash() {
        dismissLoadingDialog();
    }
}
