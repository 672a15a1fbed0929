/*
 * Hosts a web game in its own recents task, with a loading overlay driven by page progress and a
 * share dialog. When the appId and appKey extras are both present it runs in game mode: it hides
 * the top bar, adds a floating view and keeps a WebSocket. That socket's mission_complete messages
 * are parsed and posted on RxBus as MissionCompleteEvent, which this activity itself observes to
 * show a task dialog. Tasks that arrive while a recharge or orderDetail page is open wait in
 * pendingTasks until onResume or onPageLoaded. The socket is reopened on resume and page load when
 * absent or closed, and disconnected in onDestroy.
 */
package com.lannevo.gamecommunity.ui.base;

import android.app.ActivityManager;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.MissionCompleteEvent;
import com.lannevo.gamecommunity.event.ShareRequestEvent;
import com.lannevo.gamecommunity.model.ShareParams;
import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.retrofit.http.ShareContent;
import com.lannevo.gamecommunity.retrofit.websocket.MessageCallback;
import com.lannevo.gamecommunity.retrofit.websocket.SocketMessage;
import com.lannevo.gamecommunity.retrofit.websocket.WebSocketManager;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.dialog.DialogToken;
import com.lannevo.gamecommunity.ui.dialog.task.TaskGroup.TaskDetail;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogShare;
import com.lannevo.gamecommunity.ui.share.glide.GlideApp;
import com.lannevo.gamecommunity.ui.share.view.floatingview.FloatingView;
import com.lannevo.gamecommunity.ui.share.view.floatingview.FloatingViewCallback;
import com.lannevo.gamecommunity.ui.share.view.floatingview.FloatingViewItem;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.lannevo.gamecommunity.utils.ArithUtils;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the ProgressWebView through getWebView, and appId and appKey through getAppId and
 * getUrl2, to the base class and the ShareContent contract.
 */
public class WebGameActivity extends BaseWebActivity implements ShareContent {

    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvLoading)
    TextView tvLoading;

    @BindView(R.id.progress)
    ProgressBar progressbar;

    @BindView(R.id.h5Loading)
    View h5Loading;

    @BindView(R.id.llTop)
    View llTop;

    private WebSocketManager webSocketManager;

    /**
     * Mission tasks held back because a recharge or orderDetail page was open, or because the
     * dialog failed to show; showTaskDialog empties it each time it runs.
     */
    private List<TaskDetail> pendingTasks = new ArrayList<>();

    /**
     * Game mode is active only when appId and appKey are both non-empty; they are read from the
     * intent in initViews, so they are null before it runs.
     */
    private String appId, appKey, gameId;
    private String shareGameTitle, shareImageTitle, shareImageUrl;

    /**
     * Caps open game tasks before launching: on M and later, if three or more existing app tasks
     * have this activity as their base, one of them is removed first.
     */
    public static void start(Context context, String appId, String appKey, String gameId, String uri, String shareGameTitle, String shareImageTitle, String shareImageUrl) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int count = 0;
            ActivityManager.AppTask deleteTask = null;
            if (manager != null && manager.getAppTasks() != null) {
                for (int i = 0; i < manager.getAppTasks().size(); i++) {
                    ActivityManager.AppTask task = manager.getAppTasks().get(i);
                    if (task != null && task.getTaskInfo() != null) {
                        // Matches on the task's root activity class, so only tasks that
                        // WebGameActivity started as their base are counted.
                        if (task.getTaskInfo().baseActivity.getClassName().equals(WebGameActivity.class.getCanonicalName())) {
                            count++;
                            if (deleteTask == null) {
                                deleteTask = task;
                            }
                        }
                    }
                }
            }
            // 已有三个及以上游戏任务时，关闭其中一个
            if (count >= 3) {
                // deleteTask is the first matching task in the list, and it is never null here
                // because it is set before count is first raised.
                deleteTask.finishAndRemoveTask();
            }
        }
        Intent intent = new Intent(context, WebGameActivity.class);
        intent.putExtra("common_intent_data", uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // NEW_DOCUMENT with MULTIPLE_TASK makes every launch a separate recents task, even for
            // the same game, which is what the count above limits.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        intent.putExtra("appid", appId);
        intent.putExtra("appkey", appKey);
        intent.putExtra("game_id", gameId);
        intent.putExtra("share_game_title", shareGameTitle);
        intent.putExtra("share_image_title", shareImageTitle);
        intent.putExtra("share_image_url", shareImageUrl);
        context.startActivity(intent);
        // The slide animation is applied only when launching from a BaseActivity; other contexts
        // get the default transition.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).slideInFromBottom();
        }
    }

    @Override
    public ProgressWebView getWebView() {
        return webView;
    }

    @Override
    public void initViews() {
        int statusBarHeight = DisplayUtils.getStatusBarHeight();

        FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) llTop.getLayoutParams();
        // The status bar is made transparent below, so content draws under it; the top bar is
        // pushed down by half its height, e.g. a 48px status bar adds 24px.
        topParams.topMargin = topParams.topMargin + statusBarHeight / 2;
        llTop.setLayoutParams(topParams);

        StatusBarHelper.transparentStatusBar(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);

        appId = getIntent().getStringExtra("appid");
        appKey = getIntent().getStringExtra("appkey");
        gameId = getIntent().getStringExtra("game_id");

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            // 监听后台通知
            observeMissionCompleteEvent();
            connectSocketForCurrentUser();
            llTop.setVisibility(View.GONE);
            FloatingView floatView = FloatingView.create(this);
            // Tapping the floating item toggles it between shown and hidden.
            floatView.setMagnetViewListener(new FloatingViewCallback() {
                @Override
                public void onClick(FloatingViewItem item) {
                    if (item.isShown()) {
                        item.hide();
                    } else {
                        item.show();
                    }
                }
            });
        } else {
            llTop.setVisibility(View.VISIBLE);
        }


        // These extras also feed the name label, the logo, the recents entry and the share dialog.
        shareGameTitle = getIntent().getStringExtra("share_game_title");
        shareImageTitle = getIntent().getStringExtra("share_image_title");
        shareImageUrl = getIntent().getStringExtra("share_image_url");

        // 设置进度条
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Hides the ProgressWebView's own bar on every update so that only the full-screen
                // h5Loading overlay shows progress.
                WebGameActivity.this.webView.progressBar.setVisibility(View.GONE);
                updateLoadingProgress(webView.getProgress());
            }
        });
        webView.setFindListener(new IX5WebViewBase.FindListener() {
            @Override
            public void onFindResultReceived(int arg0, int arg1, boolean arg2) {
            }
        });
        initWebView(webView);

        tvName.setText(shareGameTitle);
        tvLoading.setText("0%");

        GlideUtils.loadRounded(ivLogo, shareImageUrl, R.drawable.place_holder_default_post);

        // On Lollipop and later the recents entry gets the game title and its loaded image as the
        // icon; until the bitmap arrives the task keeps its default description.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            GlideApp.withActivity(this)
                    .asBitmap()
                    .load(shareImageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            WebGameActivity.this.setTaskDescription(new ActivityManager.TaskDescription(shareGameTitle, resource));
                        }
                    });
        }


        // A ShareRequestEvent posted on RxBus opens the same dialog as the ivMore button; the
        // subscription is disposed at ON_DESTROY.
        RxBus.getInstance().toObservable(ShareRequestEvent.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ShareRequestEvent>() {
                    @Override
                    public void accept(ShareRequestEvent shareParams) {
                        showShareDialog();
                    }
                });
    }

    /**
     * Turns the web view's progress into a fraction and back into a percentage through ArithUtils,
     * then shows its float form followed by %. At 100 or more the overlay is hidden 500 ms later;
     * below 100 the overlay is made visible again, so a later page load brings it back.
     */
    private void updateLoadingProgress(int progress) {
        double progressValue = ArithUtils.divide2(progress, 100.0);
        double valueComplete = ArithUtils.multiply2(progressValue, 100.0);
        if (progress >= 100) {
            // Each call at 100 posts another hide; onDestroy removes all pending ones with
            // removeCallbacks.
            webView.postDelayed(hideLoadingRunnable, 500);
            progressbar.setProgress(progress);
            tvLoading.setText(((float) valueComplete) + "%");
        } else {
            if (h5Loading.getVisibility() == View.GONE) {
                h5Loading.setVisibility(View.VISIBLE);
            }
            progressbar.setProgress(progress);
            tvLoading.setText(((float) valueComplete) + "%");
        }
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroy.
     */
    Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            h5Loading.setVisibility(View.GONE);
        }
    };


    /**
     * ivClose is how the user leaves, because onKeyDown consumes the back key; ivMore opens the
     * share dialog.
     */
    @OnClick({R.id.ivMore, R.id.ivClose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivMore:
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        // In game mode the link is the share page for gameId; otherwise it is the inherited url
        // field.
        String shareUrl = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) ? String.format(ApiUrls.sharePageUrl, gameId) : url;

        // The description is a fixed invite sentence with shareGameTitle inserted.
        ShareParams shareParams = new ShareParams.ShareParamsBuilder().setType(16).setTitle(shareGameTitle).setDesc(String.format("我正在玩【%s】，分享给你，一起玩吧！", shareGameTitle)).setUrl(shareUrl).setImageUrl(shareImageUrl).build();
        DialogShare.newInstance(shareParams).show(getSupportFragmentManager(), DialogShare.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Drops any pending overlay hide and closes the socket so that its callback stops posting
        // events for this activity.
        webView.removeCallbacks(hideLoadingRunnable);
        if (webSocketManager != null) {
            webSocketManager.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_webview;
    }

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Returns appKey, not a URL, to callers of getUrl2.
     */
    @Override
    public String getUrl2() {
        return appKey;
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It navigates back only when there is history and the
        // page is a recharge or orderDetail page; on any other page it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getWebView().canGoBack()) {
                // 当前页是充值或者订单详情页，退回上一页，不退出
                if (getWebView().getUrl().contains("recharge") || getWebView().getUrl().contains("orderDetail")) {
                    getWebView().goBack();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens a new WebSocketManager when there is none, the current one is closed, or the message
     * is null, passing the message JSON (or an empty string) as connect data. Otherwise it sends
     * the message as a command on the live connection. A null message therefore always starts a
     * new connection.
     */
    private void connectSocket(SocketMessage socketMessage) {
        String userInfo = socketMessage == null ? "" : socketMessage.toJson();
        if (webSocketManager == null || socketMessage == null || webSocketManager.isClosed()) {
            webSocketManager = new WebSocketManager();
            webSocketManager.connect(getString(R.string.game_socket_url), userInfo, new MessageCallback() {
                @Override
                public void onReceive(String cmd, String json) {
                    // Only mission_complete is handled: its JSON is a list of TaskDetail, parsed
                    // with Gson and posted as a MissionCompleteEvent for
                    // observeMissionCompleteEvent.
                    if (cmd.equals("mission_complete")) {
                        Type type = new TypeToken<List<TaskDetail>>() {}.getType();
                        List<TaskDetail> tasks = GsonHelper.getGson().fromJson(json, type);
                        RxBus.getInstance().post(new MissionCompleteEvent(tasks));
                    }
                }
            });
        } else {
            webSocketManager.sendCommand(socketMessage);
        }
    }

    private void observeMissionCompleteEvent() {
        RxBus.getInstance().toObservable(MissionCompleteEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<MissionCompleteEvent>() {
                    @Override
                    public void accept(MissionCompleteEvent event) {
                        // Events are dropped once the activity is finishing, or when they carry no
                        // task list.
                        if (event != null && !isFinishing() && event.getTasks() != null) {
                            // On recharge or orderDetail pages the tasks are queued rather than
                            // shown, so that no dialog covers those pages.
                            if (getWebView().getUrl().contains("recharge") || getWebView().getUrl().contains("orderDetail")) {
                                pendingTasks.addAll(event.getTasks());
                            } else {
                                showTaskDialog(event.getTasks());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queued tasks are shown on resume whatever the current page is, unlike in onPageLoaded,
        // and the socket is reopened if it has closed.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            if (pendingTasks != null && pendingTasks.size() > 0) {
                showTaskDialog(pendingTasks);
            }
            ensureSocketConnected();
        }
    }

    @Override
    public void onPageLoaded(String url) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            if (pendingTasks != null && pendingTasks.size() > 0) {
                // Queued tasks wait until a page other than recharge or orderDetail finishes
                // loading.
                if (!getWebView().getUrl().contains("recharge") && !getWebView().getUrl().contains("orderDetail")) {
                    showTaskDialog(pendingTasks);
                }
            }
            ensureSocketConnected();
        }
    }

    /**
     * Copies the tasks before clearing pendingTasks because the argument is often pendingTasks
     * itself; e.g. with 2 queued tasks, sourceList holds 2, pendingTasks becomes empty and the
     * dialog still gets 2.
     */
    private void showTaskDialog(List<TaskDetail> tasks) {
        List<TaskDetail> sourceList = new ArrayList<>();
        sourceList.addAll(tasks);
        DialogToken dialogToken = DialogToken.newInstance(sourceList);
        try {
            if (pendingTasks != null) {
                pendingTasks.clear();
            }
            dialogToken.show(getSupportFragmentManager(), DialogToken.class.getSimpleName());
        } catch (Exception e) {
            // If show throws, such as after the state has been saved, the copied tasks go back
            // into the queue for the next onResume or onPageLoaded.
            pendingTasks.addAll(sourceList);
            e.printStackTrace();
        }
    }

    /**
     * The login command carries appId and the stored user id; connectSocket uses it as connect
     * data or sends it on an open connection.
     */
    private SocketMessage<String> createLoginMessage() {
        return new SocketMessage<>("login", getAppId(), AppSettings.getInstance().getUserId());
    }

    /**
     * Reconnects only when there is no manager or it reports closed; an open connection is left as
     * it is.
     */
    public void ensureSocketConnected() {
        boolean needReconnect = webSocketManager == null || webSocketManager.isClosed();
        if (needReconnect) {
            connectSocketForCurrentUser();
        }
    }

    /**
     * Without a user id the socket connects with empty user info; with one it sends the login
     * message, or connects with it.
     */
    private void connectSocketForCurrentUser() {
        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
            connectSocket((SocketMessage<Object>) null);
        } else {
            connectSocket(createLoginMessage());
        }
    }
}
