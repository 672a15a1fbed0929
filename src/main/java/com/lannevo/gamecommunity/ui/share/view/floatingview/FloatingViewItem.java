package com.lannevo.gamecommunity.ui.share.view.floatingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating icon with a content panel beside it: it can be dragged around its parent and then
 * snaps to the nearer side edge (anchorSide 1 = left, 2 = right); a tap is reported to the
 * callback. Subclasses draw and animate the panel.
 */
public abstract class FloatingViewItem extends FrameLayout {

    protected static final int SIDE_LEFT = 1;
    protected static final int SIDE_RIGHT = 2;

    /** The edge the icon sits on: 1 left, 2 right. */
    protected int anchorSide = SIDE_LEFT;

    /** Run once the first layout is done: snaps the icon to its edge. */
    protected final Runnable layoutReadyRunnable = new Runnable() {
        @Override
        public void run() {
            moveToEdge(false);
        }
    };

    private FloatingViewCallback callback;
    private final int touchSlop;
    private float downRawX, downRawY, downX, downY;
    private boolean dragging;
    private ValueAnimator edgeAnimator;

    public FloatingViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public abstract void showContent();

    public abstract void hideContent();

    public abstract int getDragWidth();

    public abstract boolean isContentShown();

    public abstract float getIconX();

    public abstract void updateSide(boolean toRight);

    public void setMagnetViewListener(FloatingViewCallback callback) {
        this.callback = callback;
    }

    public void show() {
        if (!isContentShown()) {
            showContent();
        }
    }

    public void hide() {
        if (isContentShown()) {
            hideContent();
        }
    }

    /**
     * Whether the content panel is out (and the view is on screen), so a tap can toggle it.
     */
    @Override
    public boolean isShown() {
        return super.isShown() && isContentShown();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches on the icon area drag the view; the open panel keeps its own touches.
        if (isContentShown()) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    if (edgeAnimator != null) {
                        edgeAnimator.cancel();
                    }
                    hide();
                }
                if (dragging) {
                    View parent = (View) getParent();
                    float x = downX + dx;
                    float y = downY + dy;
                    if (parent != null) {
                        x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                        y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                    }
                    setX(x);
                    setY(y);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge(true);
                } else if (callback != null) {
                    callback.onClick(this);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveToEdge(true);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Snaps the icon to the left or right edge of the parent, whichever its centre is nearer.
     */
    protected void moveToEdge(boolean animate) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        boolean toRight = getIconX() + getDragWidth() / 2f > parent.getWidth() / 2f;
        anchorSide = toRight ? SIDE_RIGHT : SIDE_LEFT;
        updateSide(toRight);
        float targetX = toRight ? parent.getWidth() - getDragWidth() : 0;
        if (animate) {
            ValueAnimator animator = edgeAnimator = ValueAnimator.ofFloat(getX(), targetX);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setX((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            setX(targetX);
        }
    }
}
