/*
 * Shows one article in a web view and runs a read-time reward flow around it. newInstance stores
 * the topic index in the arguments, and initViewsWithRoot reads it back, wires the drag layout and
 * popup, and registers a timer whose ticks call updateTimeCount. The article URL is loaded only in
 * onFinish. Once setArticleState supplies the topic, each tick advances the topic countdown and
 * adds one step to the donut progress until it reaches the read time. That enables the donut for a
 * click, which marks the article read through the presenter. The popup beside the donut exists
 * only when loggedIn is true.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.index.dialog.PopWindowRead;
import com.lannevo.gamecommunity.ui.index.presenter.ReadArticlePresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.ReadArticlePresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.DragLayout;
import com.lannevo.gamecommunity.ui.share.view.progress.DonutProgress;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.rx.TimeCountUtil;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ArticleDetailFragment extends BaseFragment {
    @BindView(R.id.webView)
    ProgressWebView webView;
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
     * Topic index from the arguments, appended as the topic_index query parameter when the page
     * loads.
     */
    private String topicIndex;
    /**
     * Set by setArticleState; until then updateTimeCount and showReadPop return early.
     */
    private TopicDetail articleState;
    private TimeCountUtil.TimeCount timeCount;
    private ReadArticlePresenter presenter;
    private TranslateAnimation mineTipAnimation;
    private PopWindowRead readPopWindow;
    /**
     * Taken once from consumeFirstArticleFlag; every popup create, show and dismiss checks it.
     */
    private boolean loggedIn;

    public static ArticleDetailFragment newInstance(String topicIndex) {
        Bundle args = new Bundle();
        // The key must match the one read in initViewsWithRoot, otherwise topicIndex stays null
        // and the URL gets the text "null".
        args.putString("common_intent_data", topicIndex);
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_detail;
    }

    @Override
    public void initViewsWithRoot(View root) {
        loggedIn = AppSettings.getInstance().consumeFirstArticleFlag();
        // The donut stays unclickable until updateTimeCount fills it to its max.
        donutProgress.setEnabled(false);
        presenter = new ReadArticlePresenterImpl(this);
        if (getArguments() != null)
            topicIndex = getArguments().getString("common_intent_data");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On API 21 and above the default SSL error handling applies; on older versions
                // the load is cancelled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    super.onReceivedSslError(view, handler, error);
                } else {
                    handler.cancel();
                }
            }
        });
        donutProgress.setSuffixText("");
        donutProgress.setReverse(true);
        // Dragging the donut hides the popup, and releasing it shows the popup again on the side
        // that fits where the donut was dropped.
        dragLayout.setOnViewCapturedListener(new DragLayout.CaptureListener() {
            @Override
            public void onCaptured() {
                if(loggedIn && readPopWindow != null)
                    readPopWindow.dismiss();
            }

            @Override
            public void onRelease() {
                if(loggedIn && readPopWindow != null) {
                    // A donut whose right edge is at or left of mid-screen gets the start-aligned
                    // tip; otherwise the tip is end-aligned and pulled 15dp left. On a 1080px-wide
                    // screen, a right edge of 540 takes the first branch and 541 takes the second.
                    if (donutProgress.getRight() <= GameApplication.displayWidth / 2) {
                        readPopWindow.setRewardTipStyle(true);
                        readPopWindow.showAsDropDown(donutProgress, 0, DisplayUtils.dpToPxSystem(3));
                    } else {
                        readPopWindow.setRewardTipStyle(false);
                        readPopWindow.showAsDropDown(donutProgress, -DisplayUtils.dpToPxSystem(15), DisplayUtils.dpToPxSystem(3), Gravity.END);
                    }
                }
            }
        });
        if(loggedIn)
            readPopWindow = new PopWindowRead(getContext());
        initTimeCount();
    }

    private void initTimeCount(){
        // Registered under this fragment's class with the shared TimeCountUtil; each onTick runs
        // updateTimeCount.
        timeCount = new TimeCountUtil.TimeCount(this, getClass()) {
            @Override
            public void onTick() {
                updateTimeCount();
            }
        };
        TimeCountUtil.getInstance().register(getClass(), timeCount);
    }

    /**
     * Synchronized on the fragment, so two calls never run the countdown and progress steps at the
     * same time.
     */
    private synchronized void updateTimeCount(){
        if(articleState == null || timeCount.finished)
            return;
        // 推进倒计时并刷新剩余时间
        if(articleState.getTopic().getEndTime() > 0 && articleState.getTopic().getNum() > 0) {
            Topic topic = articleState.getTopic();
            // tick runs only while the topic is unfinished, but the time text is refreshed on
            // every pass through this block.
            if(!topic.isFinished()) {
                topic.tick();
            }
            tvTime.setText(articleState.getTopic().getTimeText());
        }

        // 在已登录状态下，进度条动画
        if(!TextUtils.isEmpty(AppSettings.getInstance().getUserId())
                && articleState.getTopic().isRead() == 0
                && !timeCount.finished) {
            // The donut advances one step per tick, so it fills after its remaining distance to
            // getReadTime in ticks. With max 30 and progress 29, this tick sets 30, clears both
            // texts and enables the click.
            if(donutProgress.getProgress() != donutProgress.getMax()) {
                donutProgress.setProgress(donutProgress.getProgress() + 1);

                if(donutProgress.getProgress() == donutProgress.getMax()) {
                    donutProgress.setText("");
                    donutProgress.setInnerBottomText("");
                    donutProgress.setEnabled(true);
                    if(loggedIn && readPopWindow != null)
                        readPopWindow.setRewardText("");
                }
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The page URL is the articles URL plus the topic index, so topic index "42" gives
        // articlesUrl + "?topic_index=42".
        webView.loadUrl(ApiUrls.articlesUrl + "?topic_index=" + topicIndex);
    }

    public void setArticleState(TopicDetail state){
        articleState = state;
        // The countdown is refreshed before any time text is read below.
        articleState.getTopic().refreshCountdown();
        // The donut shows only for an unread topic with a non-empty user id. Its max becomes the
        // read time, which is the number of steps updateTimeCount must add.
        if(articleState.getTopic().isRead() == 0
                && !TextUtils.isEmpty(AppSettings.getInstance().getUserId())){
            donutProgress.setVisibility(View.VISIBLE);
            donutProgress.setMax(state.getTopic().getReadTime());
            if(loggedIn)
                dragLayout.post(showPopRunnable);
        }else{
            donutProgress.setVisibility(View.GONE);
        }

        if(!articleState.getTopic().isFinished()
                && articleState.getTopic().getNum() > 0) {
            mineTip.setVisibility(View.VISIBLE);
            tvReward.setText(articleState.getTopic().getNum() + "" + "");
            tvTime.setText(articleState.getTopic().getTimeText());
            startMineTipAnimation();
        }else{
            mineTip.setVisibility(View.GONE);
        }
    }

    private void startMineTipAnimation() {
        mineTip.post(new Runnable() {
            @Override
            public void run() {
                // Posted so getHeight returns the laid-out height. The tip slides down from one
                // own height above its place over 300 ms.
                mineTipAnimation = new TranslateAnimation(0, 0, -mineTip.getHeight(), 0);
                mineTipAnimation.setDuration(300);
                mineTipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                mineTip.startAnimation(mineTipAnimation);
            }
        });
    }

    /**
     * Run only through the post in setArticleState, which happens only when loggedIn is true, so
     * readPopWindow has been created by then.
     */
    private Runnable showPopRunnable = new Runnable() {
        @Override
        public void run() {
            readPopWindow.setRewardTipStyle(true);
            readPopWindow.showAsDropDown(donutProgress, 0, DisplayUtils.dpToPxSystem(3));
        }
    };

    /**
     * 显示阅读弹窗
     */
    public void showReadPop(boolean isShow) {
        // Does nothing before setArticleState, or when the topic has no positive end time.
        if(articleState == null ||articleState.getTopic().getEndTime() <= 0)
            return;

        if(loggedIn) {
            if (isShow) {
                if (readPopWindow != null && !readPopWindow.isShowing()) {
                    if (donutProgress.getRight() <= GameApplication.displayWidth / 2) {
                        readPopWindow.setRewardTipStyle(true);
                        readPopWindow.showAsDropDown(donutProgress, 0, DisplayUtils.dpToPxSystem(3));
                    } else {
                        readPopWindow.setRewardTipStyle(false);
                        readPopWindow.showAsDropDown(donutProgress, -DisplayUtils.dpToPxSystem(15), DisplayUtils.dpToPxSystem(3), Gravity.END);
                    }
                }
            } else {
                if (readPopWindow != null && readPopWindow.isShowing())
                    readPopWindow.dismiss();
            }
        }
    }

    @OnClick(R.id.drag_view)
    public void onClick(View v) {
        // articleState is set here, because the donut is enabled only by updateTimeCount, which
        // returns early without state.
        presenter.markArticleRead(articleState.getTopic().getTopicIndex());
        donutProgress.setText("");
        if(loggedIn && readPopWindow != null)
            readPopWindow.dismiss();
        /*
            donutProgress按钮样式
         */
        donutProgress.setFinishedStrokeColor(Color.parseColor("#CCCCCC"));
        donutProgress.setInnerBackgroundColor(Color.parseColor("#F2F2F2"));
        donutProgress.setInnerBottomText("");
        donutProgress.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        if(mineTipAnimation != null) {
            mineTipAnimation.cancel();
        }
        webView.destroy();
        if (readPopWindow != null) {
            readPopWindow.dismiss();
        }
        // Drops a pending showPopRunnable so it cannot show the popup after the view is gone.
        dragLayout.removeCallbacks(showPopRunnable);
        super.onDestroyView();
    }

    /**
     * Returns the web view itself, giving callers direct access to the page.
     */
    public ProgressWebView showEmptyState2() {
        return webView;
    }
}
