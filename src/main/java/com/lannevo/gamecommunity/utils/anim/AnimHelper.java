/*
 * Provides static view animations: horizontal slide in and out, a temporary background flash, and
 * a "flying icons" effect that moves snapshot copies of one view onto another. animateFlyingIcons
 * builds overlay image views and starts one staggered animator per icon. Each animator updates its
 * icon's position and, through setViewSize, its size. A delayed task then detaches all icons from
 * the activity. The method returns the effect's duration so callers can time follow-up work.
 */
package com.lannevo.gamecommunity.utils.anim;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.TintContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lannevo.gamecommunity.model.Position;
import com.lannevo.gamecommunity.ui.share.view.OverlayImageView;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class AnimHelper {

    /**
     * 控件从左侧滑入或滑出
     * <p>
     * 滑入的时候要先显示
     */
    public static void slideFromLeft(final View view, final boolean show) {
        // Showing slides from one view-width off the left edge to the view's own place. Hiding
        // slides the other way. A view 400 px wide moves from -400 to 0 when shown.
        float fromX = show ? -view.getWidth() : 0;
        float toX = show ? 0 : -view.getWidth();
        TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0, 0);
        anim.setDuration(300);
        // fillAfter keeps the view at its end offset after the 300 ms run, so a hidden view stays
        // off-screen.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After sliding in, the view is raised above its siblings so it draws on top.
                if (show) view.bringToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
        // Visibility changes at the start, so a shown view is visible for the whole slide in.
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 控件从右侧滑入或滑出
     * <p>
     * 滑入的时候要先显示
     */
    public static void slideFromRight(final View view, final boolean show) {
        // Mirrors slideFromLeft using a positive width offset, so the view enters from and leaves
        // to the right edge.
        float fromX = show ? (float) view.getWidth() : 0;
        float toX = show ? 0 : view.getWidth();
        TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0, 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (show) view.bringToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     *  控件背景变色 突出作用
     */
    public static void flashBackground(final View view) {
        // The original background is kept so onAnimationEnd can put it back in place of the
        // temporary color.
        final Drawable background = view.getBackground();
        view.setBackgroundColor(Color.parseColor("#FFFFEECA"));
        // The flash color starts fully transparent so nothing shows during the start delay.
        view.getBackground().setAlpha(0);
        // The keyframes sit at equal fractions: alpha rises to 255 in the first third of the 1200
        // ms, holds for the middle third and fades back to 0 in the last third, with the
        // interpolator applied on top.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 255, 255, 0);
        valueAnimator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        valueAnimator.setDuration(1200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view == null) {
                    valueAnimator.cancel();
                    return;
                }
                view.getBackground().setAlpha((int) animation.getAnimatedValue());
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view == null) return;
                view.setBackground(background);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The flash begins 500 ms after the call.
        valueAnimator.setStartDelay(300+200);
        valueAnimator.start();
    }

    /**
     * 播放飞行动画 简易版
     *
     * @return 动画持续时间
     */
    public static int animateFlyingIcons(Context context, View startView, View endView, int count) {
        final List<OverlayImageView> icons = new ArrayList<>();
        Rect frameRect = new Rect();
        endView.getGlobalVisibleRect(frameRect);

        final Position startPosition = Position.captureWithFlag(startView, true);
        final Position endPosition = Position.captureWithFlag(endView, true);

        //创建飞行图标
        for (int i = 0; i < count; i++) {
            final OverlayImageView image = new OverlayImageView(context);
            // Each icon shows a fresh bitmap capture of startView and is sized from the start and
            // end positions before any animation runs.
            Bitmap bitmap = image.captureView(startView);
            image.setImageBitmap(bitmap);
            Position.restoreSize(image,startPosition, endPosition,1);
            // Each icon stays hidden until its own animator sends its first update, so icons
            // waiting on a delay are not drawn.
            image.setVisibility(View.INVISIBLE);
            icons.add(image);
        }

        //置入动画队列
        int totalDelay = 0;
        final int BREAK_TIME = 20;
        final int ANIM_TIME = 200;
        for (int i = 0; i < icons.size(); i++) {
            // The stagger adds 20 ms per icon, so icon i starts after 20*(i+1) ms. With 5 icons
            // the last one starts at 100 ms.
            totalDelay += BREAK_TIME;

            // The end Y has the status bar height taken off on devices where the SystemUtils check
            // returns true. Otherwise the end position is used as captured.
            final int y = (int) (SystemUtils.isVivoOrMeizu() ? (endPosition.y - ViewUtils.getStatusBarHeight()) : endPosition.y);
            // The "position" holder stays at i for the whole animation, which lets the update
            // listener find the icon it belongs to.
            ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("X", startPosition.x, endPosition.x),
                    PropertyValuesHolder.ofFloat("Y", startPosition.y, y),
                    PropertyValuesHolder.ofInt("position", i, i),
                    PropertyValuesHolder.ofInt("W", startPosition.width, endPosition.width),
                    PropertyValuesHolder.ofInt("H", startPosition.height, endPosition.height)
            );
            animator.setDuration(ANIM_TIME);
            animator.setStartDelay(totalDelay);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int position = (int) animation.getAnimatedValue("position");
                    // This bounds check skips updates after the cleanup task has cleared the list.
                    if (position < icons.size()) {
                        icons.get(position).setVisibility(View.VISIBLE);
                        icons.get(position).setX((float) animation.getAnimatedValue("X"));
                        icons.get(position).setY((float) animation.getAnimatedValue("Y"));
                        setViewSize(icons.get(position),
                                (int) animation.getAnimatedValue("W"),
                                (int) animation.getAnimatedValue("H"));
                    }
                }
            });
            animator.start();
        }
        //最后回收动画控件
        startView.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < icons.size(); i++) {
                    Context context = startView.getContext();
                    // The view's context may be a tint wrapper, so it is unwrapped to reach the
                    // Activity that the icons are detached from. The cast assumes the result is an
                    // Activity.
                    if (context instanceof TintContextWrapper) {
                        context = ((TintContextWrapper) context).getBaseContext();
                    }
                    icons.get(i).detachFromActivity((Activity) context);
                }
                icons.clear();
            }
        }, totalDelay + BREAK_TIME * 30);

        //返回动画总时长
        return ANIM_TIME + (BREAK_TIME * count);
    }

    /**
     * The view must already have layout params. They are changed in place and set again so the new
     * size takes effect in the next layout.
     */
    private static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

}
