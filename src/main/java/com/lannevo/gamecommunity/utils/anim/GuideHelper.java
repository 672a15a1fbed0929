/*
 * Shows newbie guide overlays that highlight a circular anchor view and place hint views next to
 * it. Each method chains the NewbieGuide builder: a label with alwaysShow set false, a removal
 * listener, and one or more pages with fade animations, a highlight, a layout and an inflation
 * listener. Each inflation listener waits for the first global layout so the anchor's captured
 * Position and the hint views' sizes are real, then sets margins once. Removing a guide starts the
 * next step: posting an event, opening the library screen or opening the vote rules page. Every
 * method returns at once when ShareConfig.shareType is 1.
 */
package com.lannevo.gamecommunity.utils.anim;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.LoginSuccessEvent;
import com.lannevo.gamecommunity.model.Position;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.index.LibraryActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.guide.NewbieGuide;
import com.lannevo.gamecommunity.ui.share.guide.builder.Controller;
import com.lannevo.gamecommunity.ui.share.guide.listener.GuideListener;
import com.lannevo.gamecommunity.ui.share.guide.listener.OnLayoutInflatedListener;
import com.lannevo.gamecommunity.ui.share.guide.model.GuidePage;
import com.lannevo.gamecommunity.ui.share.guide.model.HighLight;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.LogUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

public class GuideHelper {
    /**
     * 展示发现按钮的引导
     */
    public static void showFindGuide(final Activity activity, final View anchor) {
        // When shareType is 1 no guide is built and the removal follow-up never runs.
        if (ShareConfig.shareType == 1) return;
        NewbieGuide.with(activity)
                .setLabel("guide_find")
                .alwaysShow(false)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Closing this guide posts a LoginSuccessEvent with code 10 on the RxBus
                        // for whatever subscribes to it.
                        RxBus.getInstance().post(new LoginSuccessEvent(10));
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .setEnterAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fade_in))
                        .setExitAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out))
                        .addHighLight(anchor, HighLight.Shape.CIRCLE, -DisplayUtils.dpToPxSystem(10))
                        .setLayoutRes(R.layout.guide_find, R.id.ivClose)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(final View view, final Controller controller) {
                                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // The listener removes itself first, so the positioning
                                        // below runs once, on the first layout after inflation.
                                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        Position position = Position.capture(anchor);
                                        View ivClose = view.findViewById(R.id.ivClose);
                                        View ivTip = view.findViewById(R.id.ivTip);
                                        FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) ivTip.getLayoutParams());
                                        // The bottom margin is the captured bottom minus top, plus
                                        // half the anchor height, minus 15 dp. For example, 600 +
                                        // 20 - 45 gives 575 px when 15 dp is 45 px.
                                        lp.bottomMargin = position.bottom - position.top + anchor.getHeight()/2 - DisplayUtils.dpToPxSystem(15);
                                        ivTip.setLayoutParams(lp);
                                        // The close button is placed from the same captured anchor
                                        // position.
                                        Position.restore(ivClose, position);
                                    }
                                });
                            }
                        }))
                .show();
    }

    /**
     * 展示应用按钮的引导
     */
    public static void showApplicationGuide(final Activity activity, final View anchor) {
        if (ShareConfig.shareType == 1) return;
        NewbieGuide.with(activity)
                .setLabel("guide_find_application")
                .alwaysShow(false)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Closing this guide opens the library screen.
                        ActivityNavigator.startActivity(activity, LibraryActivity.class);
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .setEnterAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fade_in))
                        .setExitAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out))
                        .addHighLight(anchor, HighLight.Shape.CIRCLE, - DisplayUtils.dpToPxSystem(5))
                        .setLayoutRes(R.layout.guide_application, new int[]{R.id.ivClose, R.id.ivFinish})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(final View dialogView, final Controller controller) {
                                dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        dialogView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        Position position = Position.capture(anchor);
                                        View ivClose = dialogView.findViewById(R.id.ivClose);
                                        View llHint = dialogView.findViewById(R.id.llTip);
                                        View ivFinish = dialogView.findViewById(R.id.ivFinish);
                                        FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) llHint.getLayoutParams());
                                        // The hint block goes 15 dp below the anchor's bottom
                                        // edge. With y=200, height 48 and 15 dp = 45 px, the top
                                        // margin is 293.
                                        lp.topMargin = ((int) position.y) +anchor.getHeight() + DisplayUtils.dpToPxSystem(15);
                                        llHint.setLayoutParams(lp);
                                        // The hint block is moved horizontally to line up with the
                                        // anchor's left x.
                                        llHint.setX(position.x);
                                        Position.restore(ivClose, position);
                                    }
                                });
                            }
                        }))
                .show();
    }

    /**
     * 展示项目按钮的引导
     */
    public static void showProjectGuide(final Activity activity, final View anchor, final View anchor2) {
        // This guide has two pages: the first highlights anchor and the second highlights anchor2,
        // both with a positive 10 dp highlight value.
        if (ShareConfig.shareType == 1) return;
        NewbieGuide.with(activity)
                .setLabel("guide_project")
                .alwaysShow(false)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        LogUtils.logErrorWithPackageTag("onRemoved");
                        // Once the guide is removed, the vote rules page opens in the web view
                        // screen.
                        ActivityNavigator.startActivityWithString(activity, WebViewActivity.class, ApiUrls.voteRuleUrl);
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .setEnterAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fade_in))
                        .setExitAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out))
                        .addHighLight(anchor, HighLight.Shape.CIRCLE, DisplayUtils.dpToPxSystem(10))
                        .setLayoutRes(R.layout.guide_project, R.id.ivClose)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(final View view, final Controller controller) {
                                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        Position position = Position.capture(anchor);
                                        View ivTip = view.findViewById(R.id.ivTip);
                                        FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) ivTip.getLayoutParams());
                                        // The tip sits 15 dp below the first anchor, computed the
                                        // same way as in showApplicationGuide.
                                        lp.topMargin = ((int) position.y +anchor.getHeight()) + DisplayUtils.dpToPxSystem(15);
                                        ivTip.setLayoutParams(lp);
                                    }
                                });
                            }
                        }))
                .addGuidePage(GuidePage.newInstance()
                        .setEnterAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fade_in))
                        .setExitAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out))
                        .addHighLight(anchor2, HighLight.Shape.CIRCLE, DisplayUtils.dpToPxSystem(10))
                        .setLayoutRes(R.layout.guide_question, R.id.ivClose)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(final View view, final Controller controller) {
                                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        // The second page measures anchor2, so its tip lines up
                                        // with the second highlighted view.
                                        Position position = Position.capture(anchor2);
                                        View ivTip = view.findViewById(R.id.ivTip);
                                        FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) ivTip.getLayoutParams());
                                        lp.topMargin = ((int) position.y + anchor2.getHeight()) + DisplayUtils.dpToPxSystem(15);
                                        ivTip.setLayoutParams(lp);
                                    }
                                });
                            }
                        }))
                .show();
    }
}
