/*
 * Hosts a web page in a ProgressWebView and, for information articles, runs a timed reading-reward
 * widget on top of it. The three static starters pack a url and share details into Intent extras,
 * and initViews reads them back. initViews then wires the JavaScript bridge, a bus subscriber and,
 * for article pages, the presenter, the drag handlers and a tick callback. The presenter hands the
 * article to showInformation, which fills rewardInfo and sizes the donut; each later tick in
 * refreshRewardProgress advances the donut until it can be clicked to claim. onShare routes the
 * header, close, donut and tip clicks, and JavaScriptObject lets page script trigger navigation
 * and bus events.
 */
package com.lannevo.gamecommunity.ui.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.project.Project;
import com.lannevo.gamecommunity.event.BusEvent;
import com.lannevo.gamecommunity.event.MyTeamEvent;
import com.lannevo.gamecommunity.event.PartnerPayEvent;
import com.lannevo.gamecommunity.event.ShareEvent;
import com.lannevo.gamecommunity.event.WebViewParams;
import com.lannevo.gamecommunity.model.InformationItem;
import com.lannevo.gamecommunity.model.ShareParams;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.index.dialog.PopWindowRead;
import com.lannevo.gamecommunity.ui.index.presenter.InformationDetailPresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.InformationDetailPresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.InformationDetailView;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.dialog.DialogShare;
import com.lannevo.gamecommunity.ui.share.view.DragLayout;
import com.lannevo.gamecommunity.ui.share.view.progress.DonutProgress;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.lannevo.gamecommunity.ui.user.IntegralActivity;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.rx.TimeCountUtil;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Implements InformationDetailView so the presenter created in initViews can call back
 * showInformation and hideLoading on this activity.
 */
public class WebViewActivity extends BaseWebActivity implements InformationDetailView {
    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.flEnd)
    View flEnd;

    @BindView(R.id.ivEnd)
    ImageView ivEnd;

    @BindView(R.id.mineTip)
    View mineTip;

    @BindView(R.id.dragLayout)
    DragLayout dragLayout;

    @BindView(R.id.drag_view)
    DonutProgress donutProgress;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvReward)
    TextView tvReward;

    /**
     * Filled once from Intent extras in initViews; shareProject and shareBanner then choose the
     * end icon and which share dialog onShare builds.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareGameTitle;
    private String shareImageUrl;
    private boolean shareProject;
    private boolean shareBanner;
    /**
     * Stays -1 when the starter put no extra_id, as startWithBanner does.
     */
    private int extraId;
    private TimeCountUtil.TimeCount timeCount;
    private PopWindowRead readPopWindow;
    /**
     * Read once in initViews; readPopWindow is created, shown, updated or dismissed only when this
     * is true.
     */
    private boolean loggedIn;

    private InformationDetailPresenter presenter;
    /**
     * Null until showInformation receives the article; refreshRewardProgress and the donut click
     * do nothing while it is null.
     */
    private InformationItem rewardInfo;
    private TranslateAnimation mineTipAnimation;

    /**
     * Opens an article with its url, id and title. The share image is its first image, or an empty
     * string when the image list is null or empty.
     */
    public static void startWithReward(Context context, InformationItem item) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("common_intent_data", item.getUrls());
        intent.putExtra("extra_id", item.getInformationId());
        intent.putExtra("share_image_title", item.getTitle());
        intent.putExtra("share_image_url", item.getImages() != null && item.getImages().size() > 0 ? item.getImages().get(0).getImg() : "");
        context.startActivity(intent);
    }

    /**
     * The page url is ApiUrls.projectDetailUrl formatted with the project id; the shareProject
     * flag makes initViews skip the reward widget and show the more icon.
     */
    public static void startWithProject(Context context, Project project) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("common_intent_data", String.format(ApiUrls.projectDetailUrl, project.getId()));
        intent.putExtra("share_image_title", project.getTitle());
        intent.putExtra("share_image_url", project.getImageUrl());
        intent.putExtra("extra_id", project.getId());
        intent.putExtra("shareProject", true);
        context.startActivity(intent);
    }

    /**
     * Banner pages carry no extra_id, so extraId stays -1; the title, description and image feed
     * only the banner share dialog.
     */
    public static void startWithBanner(Context context, String url, WebViewParams params) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("common_intent_data", url);
        intent.putExtra("share_image_title", params.getTitle());
        intent.putExtra("share_image_desc", params.getDesc());
        intent.putExtra("share_image_url", params.getImageUrl());
        intent.putExtra("shareBanner", true);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews() {
        loggedIn = AppSettings.getInstance().consumeFirstInformationFlag();
        extraId = getIntent().getIntExtra("extra_id", -1);
        shareTitle = getIntent().getStringExtra("share_image_title");
        shareDesc = getIntent().getStringExtra("share_image_desc");
        shareGameTitle = getIntent().getStringExtra("share_game_title");
        shareImageUrl = getIntent().getStringExtra("share_image_url");
        shareProject = getIntent().getBooleanExtra("shareProject", false);
        shareBanner = getIntent().getBooleanExtra("shareBanner", false);
        // Page script reaches the bridge under the global name js, for example js.needLogin().
        JavaScriptObject object = new JavaScriptObject(this, webView);
        webView.addJavascriptInterface(object, "js");
        // Listens for any BusEvent on the main thread until ON_DESTROY, when AutoDispose drops the
        // subscription so the callback cannot touch a destroyed activity.
        RxBus.getInstance().toObservable(BusEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<BusEvent>() {
                    @Override
                    public void accept(BusEvent busEvent) {
                        // Appends the user id to the inherited url only when it is not already the
                        // suffix, so repeated events do not stack it: with user id 42, url abc
                        // becomes abc42 once and stays abc42 on later events.
                        if (!url.endsWith(AppSettings.getInstance().getUserId())) {
                            url += AppSettings.getInstance().getUserId();
                        }
                        // After the url update, the base class's onFinish runs. Pages with a share
                        // title and a presenter then reload the article detail, so the reward
                        // state is refreshed.
                        onFinish();
                        if (!TextUtils.isEmpty(shareTitle)) {
                            if (presenter != null) {
                                presenter.loadInformationDetail(extraId);
                            }
                        }
                    }
                });
        // The end button appears for any page started with an id or with a share flag; projects
        // get the more icon, every other page gets a share icon.
        if (extraId != -1 || shareProject || shareBanner) {
            showEndTitle();
            if (shareProject) {
                ivEnd.setImageResource(R.drawable.ic_webview_more);
            } else {
                ivEnd.setImageResource(R.drawable.ic_share_gray);
            }
        }
        // The reward widget is set up only for non-project pages that have a share title. The
        // donut starts disabled, shows an s suffix and is reversed until progress reaches max.
        if (!TextUtils.isEmpty(shareTitle) && !shareProject) {
            presenter = new InformationDetailPresenterImpl(this, this);
            presenter.loadInformationDetail(extraId);
            donutProgress.setEnabled(false);
            donutProgress.setSuffixText("s");
            donutProgress.setReverse(true);
            // Grabbing the donut hides the reading popup, and releasing it shows the popup again
            // on the side of the screen where the donut was dropped.
            dragLayout.setOnViewCapturedListener(new DragLayout.CaptureListener() {
                @Override
                public void onCaptured() {
                    if (loggedIn && readPopWindow != null) {
                        readPopWindow.dismiss();
                    }
                }

                @Override
                public void onRelease() {
                    if (loggedIn && readPopWindow != null) {
                        // A right edge at or left of screen middle counts as left: on a 1080 px
                        // wide display, a right edge of 540 is left and 541 is right. The
                        // right-side popup is anchored at the end edge and moved 15 dp back.
                        if (donutProgress.getRight() <= GameApplication.displayWidth / 2) {
                            // left
                            readPopWindow.setRewardTipStyle(true);
                            readPopWindow.showAsDropDown(donutProgress, 0, DisplayUtils.dpToPxSystem(3.0F));
                        } else {
                            // right
                            readPopWindow.setRewardTipStyle(false);
                            readPopWindow.showAsDropDown(donutProgress, -DisplayUtils.dpToPxSystem(15.0F), DisplayUtils.dpToPxSystem(3.0F), Gravity.END);
                        }
                    }
                }


            });
            if (loggedIn) {
                readPopWindow = new PopWindowRead(this);
            }
            // The tick callback is registered only for reward pages, so refreshRewardProgress
            // never runs on project pages or pages without a share title.
            observeUserUpdateEvent();
        }
        initWebView(webView);
    }

    /**
     * Creates a TimeCount tied to this activity and registers it with the shared TimeCountUtil
     * under this class; its onTick drives refreshRewardProgress.
     */
    private void observeUserUpdateEvent() {
        timeCount = new TimeCountUtil.TimeCount(this, getClass()) {
            @Override
            public void onTick() {
                refreshRewardProgress();
            }
        };
        TimeCountUtil.getInstance().register(getClass(), timeCount);
    }

    // Called on every tick: updates the mining countdown and advances the reading progress.
    private synchronized void refreshRewardProgress() {
        // Ticks that arrive before showInformation or after the timer is marked finished are
        // ignored. synchronized on the activity so two ticks never interleave their read-then-set
        // of the progress.
        if (rewardInfo == null || timeCount.finished) return;
        // The countdown advances only for items with an end time and a positive reward count; once
        // the item reports finished, its time text is still rewritten but no longer ticked.
        if (rewardInfo.getEndTimeMillis() > 0 && rewardInfo.getNum() > 0) {
            if (!rewardInfo.isFinished()) {
                rewardInfo.tick();
            }
            tvTime.setText(rewardInfo.getTimeText());
        }
        // Progress needs a user id, an unread item and a donut that is not yet full. Each tick
        // adds 1, so with a read time of 30 set as max in showInformation, the 30th tick fills the
        // ring.
        if (!TextUtils.isEmpty(AppSettings.getInstance().getUserId())
                && rewardInfo.isRead() == 0
                && !timeCount.finished
                && donutProgress.getProgress() != donutProgress.getMax()) {
            donutProgress.setProgress(donutProgress.getProgress() + 1);
            // Checked right after the step, so the claim state is set on exactly the tick that
            // fills the ring; enabling the donut lets its click in onShare claim the reward.
            if (donutProgress.getProgress() == donutProgress.getMax()) {
                donutProgress.setText("领取");
                donutProgress.setInnerBottomText("LYT");
                donutProgress.setEnabled(true);
                if (loggedIn && readPopWindow != null) {
                    readPopWindow.setRewardText("立即领取");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics are reported only for pages with a share title, and onResume and onPause
        // build the same page name so the start and end calls pair up.
        if (!TextUtils.isEmpty(shareTitle)) {
            MobclickAgent.onPageStart(getString(R.string.page_detail, shareTitle));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(shareTitle)) {
            MobclickAgent.onPageEnd(getString(R.string.page_detail, shareTitle));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch into the existing instance is handed to the base class's handleIntent with
        // false.
        handleIntent(intent, false);
    }

    @Override
    public void startSplash() {

    }

    @Override
    public ProgressWebView getWebView() {
        return webView;
    }

    @Override
    public void onTitleChanged(String title) {
        // For projects, the end button shows only while the web view is on the starting url, and
        // the title stays the project title. On other pages a game title from the extras overrides
        // the page title.
        if (shareProject) {
            if (webView.getUrl().equals(url)) {
                flEnd.setVisibility(View.VISIBLE);
            } else {
                flEnd.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(shareTitle)) {
                tvTitle.setText(shareTitle);
            }
        } else {
            if (TextUtils.isEmpty(shareGameTitle)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setText(shareGameTitle);
            }
        }
    }

    @OnClick({R.id.flEnd, R.id.flClose, R.id.drag_view, R.id.mineTip})
    public void onShare(View view) {
        // One handler serves four views: close finishes the activity, the donut claims the reward,
        // and the end button and mine tip both fall through to the share branch.
        if (view.getId() == R.id.flClose) {
            finish();
        } else if (view.getId() == R.id.drag_view) {
            // Claiming needs both the loaded article and the presenter. It calls the presenter
            // with the information id, then greys out and disables the donut so it reads as
            // claimed.
            if (rewardInfo != null && presenter != null) {
                presenter.loadInformationComments(rewardInfo.getInformationId());
                donutProgress.setText("已领取");
                if (loggedIn && readPopWindow != null) {
                    readPopWindow.dismiss();
                }
                donutProgress.setFinishedStrokeColor(Color.parseColor("#D8D8D8"));
                donutProgress.setInnerBackgroundColor(Color.parseColor("#EEEEEE"));
                donutProgress.setInnerBottomText("");
                donutProgress.setEnabled(false);
            }
        } else {
            // The event is tracked through trackEventOnce before the dialog is chosen; the
            // dialog's type and contents depend on how the page was started.
            EventTracker.trackEventOnce(this, getString(R.string.event_information_share));
            if (shareProject) {
                // Project sharing adds report, refresh and copy-link actions. Report sends users
                // without a user id to login; otherwise it loads the report page for extraId with
                // the user id as token.
                DialogShare share = DialogShare.newInstance(new ShareParams.ShareParamsBuilder()
                        .setType(8)
                        .setTitle(shareTitle)
                        .setId(String.valueOf(extraId))
                        .setUrl(url)
                        .setImageUrl(shareImageUrl)
                        .build());
                share.setShareActionListener(new DialogShare.ShareActionListener() {
                    @Override
                    public void onReport() {
                        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                            ActivityNavigator.startActivity(WebViewActivity.this, LoginActivity.class);
                            return;
                        }
                        webView.loadUrl(String.format(ApiUrls.reportUrl, extraId) + "&token=" + AppSettings.getInstance().getUserId());
                    }

                    @Override
                    public void onRefresh() {
                        webView.reload();
                    }

                    @Override
                    public void onCopyLink() {
                        // getOriginalUrl is the url the web view first requested for the current
                        // page, before any redirects.
                        SystemUtils.copyTextToClipboard(WebViewActivity.this, webView.getOriginalUrl());
                        ToastUtils.showShort("地址已拷贝至剪贴板！");
                    }
                });
                share.show(getSupportFragmentManager(), DialogShare.class.getSimpleName());
            } else if (shareBanner) {
                // Banner shares go through getShareUrl, so the user's token is stripped from the
                // shared link.
                DialogShare share = DialogShare.newInstance(new ShareParams.ShareParamsBuilder()
                        .setType(9)
                        .setTitle(shareTitle)
                        .setDesc(shareDesc)
                        .setUrl(getShareUrl())
                        .setImageUrl(shareImageUrl)
                        .build());
                share.show(getSupportFragmentManager(), DialogShare.class.getSimpleName());
            } else {
                // Article shares pass the raw url together with the information id.
                DialogShare share = DialogShare.newInstance(new ShareParams.ShareParamsBuilder()
                        .setType(3)
                        .setTitle(shareTitle)
                        .setId(String.valueOf(extraId))
                        .setUrl(url)
                        .setImageUrl(shareImageUrl)
                        .build());
                share.show(getSupportFragmentManager(), DialogShare.class.getSimpleName());
            }
        }
    }

    // Strips the user's token from the current url before it is shared.
    private String getShareUrl() {
        // Removes an &token=<id> parameter, or turns ?token=<id> into a bare ?: with id 42,
        // page?a=1&token=42 gives page?a=1, and page?token=42&a=1 gives page?&a=1.
        String url = this.url;
        String oldParam = "&token=" + AppSettings.getInstance().getUserId();
        String newParam = "?token=" + AppSettings.getInstance().getUserId();
        return url.replace(oldParam, "").replace(newParam, "?");
    }

    @Override
    public void showInformation(InformationItem informationItem) {
        // Assigned before the null check, so a null result also clears any earlier article.
        rewardInfo = informationItem;
        if (informationItem == null) return;
        informationItem.startCountdown();
        // The donut shows only for unread articles when a user id is present. Its max becomes the
        // read time, so refreshRewardProgress fills it in that many ticks.
        if (informationItem.isRead() == 0 && !TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
            donutProgress.setVisibility(View.VISIBLE);
            donutProgress.setMax(informationItem.getReadTime());
            if (loggedIn) {
                // Posted so the popup anchors to the donut after layout has positioned it; this
                // runs only when loggedIn, which is also when readPopWindow was created.
                dragLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        readPopWindow.setRewardTipStyle(true);
                        readPopWindow.showAsDropDown(donutProgress, 0, DisplayUtils.dpToPxSystem(3.0F));
                    }
                });
            }
        } else {
            donutProgress.setVisibility(View.GONE);
        }
        // The mine tip shows the reward count and remaining time only while the item is unfinished
        // and its count is positive, and then slides in.
        if (!informationItem.isFinished() && informationItem.getNum() > 0) {
            mineTip.setVisibility(View.VISIBLE);
            tvReward.setText(String.valueOf(informationItem.getNum() + "LYT"));
            tvTime.setText(informationItem.getTimeText());
            playMineTipAnimation();
        } else {
            mineTip.setVisibility(View.GONE);
        }
    }

    private void playMineTipAnimation() {
        // Posted so mineTip has been measured; the animation starts one view height below and
        // slides up into place over 300 ms.
        mineTip.post(new Runnable() {
            @Override
            public void run() {
                mineTipAnimation = new TranslateAnimation(0, 0, mineTip.getHeight(), 0);
                mineTipAnimation.setDuration(300);
                mineTipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                mineTip.startAnimation(mineTipAnimation);
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the slide and dismisses the popup so neither outlives the activity's window.
        if (mineTipAnimation != null) {
            mineTipAnimation.cancel();
        }
        if (readPopWindow != null) {
            readPopWindow.dismiss();
        }
    }

    public static class JavaScriptObject {
        private BaseActivity activity;
        private ProgressWebView webView;

        public JavaScriptObject(BaseActivity activity, ProgressWebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @JavascriptInterface
        @Keep
        public void needLogin() {
            // WebView calls bridge methods off the main thread, so UI work is moved onto it with
            // runOnUiThread, and nothing happens once the activity is finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.startActivity(activity, LoginActivity.class);
                    }
                });
            }
        }

        @JavascriptInterface
        @Keep
        public void invite() {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the invite page, whose url is ApiUrls.inviteUserUrl with the user
                        // id appended.
                        ActivityNavigator.startActivityWithString(activity, TranslateTitleWebViewActivity.class, (ApiUrls.inviteUserUrl + AppSettings.getInstance().getUserId()));
                    }
                });
            }
        }

        @JavascriptInterface
        @Keep
        public void share() {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventTracker.trackEvent(activity, activity.getString(R.string.event_invite_friend));
                        // The invite share points at ApiUrls.indexUrl plus the user id. Its report
                        // action does nothing, while refresh and copy act on this bridge's web
                        // view.
                        DialogShare share = DialogShare.newInstance(new ShareParams.ShareParamsBuilder()
                                .setType(7)
                                .setTitle(activity.getString(R.string.share_invite))
                                .setUrl(ApiUrls.indexUrl + AppSettings.getInstance().getUserId())
                                .build());
                        share.setShareActionListener(new DialogShare.ShareActionListener() {
                            @Override
                            public void onReport() {

                            }

                            @Override
                            public void onRefresh() {
                                webView.reload();
                            }

                            @Override
                            public void onCopyLink() {
                                SystemUtils.copyTextToClipboard(activity, webView.getOriginalUrl());
                                ToastUtils.showShort("地址已拷贝至剪贴板！");
                            }
                        });
                        share.show(activity.getSupportFragmentManager(), DialogShare.class.getSimpleName());
                    }
                });
            }
        }

        @JavascriptInterface
        @Keep
        public void cashOut() {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posts ShareEvent 3 only when ShareConfig.shareType is 0; any other value
                        // posts nothing.
                        if (ShareConfig.shareType == 0) {
                            RxBus.getInstance().post(new ShareEvent(3, null));
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        @Keep
        public void personalCenter() {
            // Picks the ShareEvent code from ShareConfig.shareType, with 0 posting 4 and any other
            // value posting 3. The post is made straight from the calling thread, without
            // runOnUiThread.
            if (ShareConfig.shareType == 0) {
                RxBus.getInstance().post(new ShareEvent(4, null));
            } else {
                RxBus.getInstance().post(new ShareEvent(3, null));
            }
        }

        @JavascriptInterface
        @Keep
        public void onClose() {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }
        }

        @JavascriptInterface
        @Keep
        public void getPartnerPay() {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only posts a PartnerPayEvent; what happens next depends on its RxBus
                        // subscribers.
                        RxBus.getInstance().post(new PartnerPayEvent());
                    }
                });
            }
        }

        @JavascriptInterface
        @Keep
        public void getMyTeam() {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getInstance().post(new MyTeamEvent());
                    }
                });
            }
        }

        @JavascriptInterface
        @Keep
        public void jumpToScore() {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the score screen and finishes this page, so going back from it
                        // skips this page.
                        ActivityNavigator.startActivity(activity, IntegralActivity.class);
                        activity.finish();
                    }
                });
            }
        }
    }
}
