/*
 * Manages one floating magnet view per activity and places it in the activity's content frame. The
 * constructor registers the instance as a lifecycle observer, so attach runs on ON_START and
 * detach on ON_DESTROY. It also subscribes to visibility events that show or hide the view until
 * the activity is destroyed. attachTo moves the view between parent frames and remembers the
 * current one in parentLayout.
 */
package com.lannevo.gamecommunity.ui.share.view.floatingview;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.lannevo.gamecommunity.event.FloatingVisibilityEvent;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 悬浮框视图
 */
public class FloatingView implements IFloatingView {

    private FrameLayout parentLayout;

    /**
     * 可拖动的MagnetView
     */
    private FloatingMagnetView magnetView;

    private FragmentActivity activity;

    /**
     * Construction changes the activity by adding a lifecycle observer and an event subscription,
     * so each call registers another of each.
     */
    public static FloatingView create(FragmentActivity activity){

        return new FloatingView(activity);
    }

    private FloatingView(FragmentActivity activity) {
        this.activity = activity;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Raises the decor view's elevation on API 21 and above.
            View decorView = activity.getWindow().getDecorView();
            decorView.setZ(1.0f);
        }

        //吸附监听的生命周期
        activity.getLifecycle().addObserver(this);

        // 添加MagnetView
        initMagnetView(activity);

        // Events are handled on the main thread because they change view visibility; AutoDispose
        // ends the subscription at ON_DESTROY.
        RxBus.getInstance().toObservable(FloatingVisibilityEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<FloatingVisibilityEvent>() {
                    @Override
                    public void accept(FloatingVisibilityEvent visibilityEvent) {
                        setViewVisible(visibilityEvent.isVisible());
                    }
                });
    }

    private void setViewVisible(boolean flag){
        if (magnetView != null) {
            if (flag) {
                magnetView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden view takes no layout space.
                magnetView.setVisibility(View.GONE);
            }
        }
    }

    private void initMagnetView(Context applicationContext) {
        // Returns early when a view already exists, so at most one magnet view is created per
        // instance.
        synchronized (this) {
            if (magnetView != null) {
                return;
            }

            magnetView = new FloatingMagnetView(applicationContext);
            magnetView.setLayoutParams(createLayoutParams());
            // parentLayout is still null during construction, so this returns without adding
            // anything; the view enters the hierarchy through attachTo.
            addMagnetView(magnetView);
        }
    }

    /**
     * 显示悬浮视图
     */
    @Override
    public FloatingView attach() {

        return attachTo(findContentView(activity));
    }

    public FloatingView attachTo(FrameLayout contentView) {
        // With no frame or no view, the frame is only remembered and nothing is added.
        if (contentView == null || magnetView == null) {
            this.parentLayout = contentView;
            return this;
        }

        ViewParent parent = magnetView.getParent();
        // Already in this frame, so repeated ON_START events do not add it twice.
        if (parent == contentView){
            return this;
        }

        // Removes the view from the previous frame first, since a view can have only one parent.
        if (parentLayout != null && magnetView.getParent() == parentLayout) {
            parentLayout.removeView(magnetView);
        }

        parentLayout = contentView;
        // Turns off clipping so the floating view can draw past its own bounds within the frame.
        parentLayout.setClipChildren(false);
        contentView.addView(magnetView);
        return this;
    }

    @Override
    public FloatingView detach() {
        return detachFrom(findContentView(activity));
    }

    private FloatingView detachFrom(FrameLayout contentView) {

        // Removes the view only while it is attached to a window.
        if (magnetView != null && contentView != null && ViewCompat.isAttachedToWindow(magnetView)) {
            contentView.removeView(magnetView);
        }

        // Forgets the remembered frame only if it is the one being detached from.
        if (parentLayout == contentView) {
            parentLayout = null;
        }

        return this;
    }

    /**
     * 设置吸附监听
     *
     * @param callback 吸附监听器
     */
    public FloatingView setMagnetViewListener(FloatingViewCallback callback) {
        if (magnetView != null) {
            magnetView.setMagnetViewListener(callback);
        }
        return this;
    }

    private void addMagnetView(FloatingMagnetView magnetView) {
        if (parentLayout == null) {
            return;
        }
        magnetView.setVisibility(View.INVISIBLE);
        parentLayout.addView(magnetView);
    }



    /**
     * 创建默认的 LayoutParams
     *
     * @return 默认的 LayoutParams
     */
    private FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // setMargins takes raw pixels: 13 on the left and 56 at the bottom, not scaled for
        // density, with top and right unchanged.
        params.setMargins(13, params.topMargin, params.rightMargin, 56);
        return params;
    }

    /**
     * 查找ContentView
     *
     * @param activity Activity
     * @return ContentView，或者null
     */
    private FrameLayout findContentView(Activity activity) {
        if (activity == null) {
            return null;
        }

        try {
            // android.R.id.content is the frame holding the activity's layout; any exception is
            // printed and null is returned.
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
