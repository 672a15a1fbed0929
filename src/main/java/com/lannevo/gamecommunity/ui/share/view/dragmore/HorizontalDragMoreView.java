/*
 * A FrameLayout that takes over a leftward horizontal swipe once nothing inside it can scroll
 * further right. It then shifts its children left by a damped offset. onInterceptTouchEvent
 * decides when to take the gesture and onTouchEvent moves the content. On release, a pull past the
 * trigger distance calls the listener; otherwise the content animates back. After the listener
 * fires, the content stays pulled until finishDrag or reset is called.
 */
package com.lannevo.gamecommunity.ui.share.view.dragmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A row whose content can be pulled to the left once its horizontal list is at its end: let go
 * after the trigger distance and the listener hears onDragMore; finishDrag (or a shorter pull)
 * lets the content spring back.
 */
public class HorizontalDragMoreView extends FrameLayout {

    /**
     * Replaced through setDragMoreConfig; null there restores the defaults.
     */
    private DragMoreConfig config = new DragMoreConfig();
    private DragMoreListener dragMoreListener;
    private final int touchSlop;
    /**
     * downX and downY hold where the gesture began, for deciding its direction. lastX holds the
     * previous x, for step-by-step moves.
     */
    private float downX, downY, lastX;
    /**
     * The current translation of the children. It is always 0 or negative.
     */
    private float offset;
    private boolean dragging;

    public HorizontalDragMoreView(Context context) {
        this(context, null);
    }

    public HorizontalDragMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalDragMoreView setDragMoreConfig(DragMoreConfig config) {
        this.config = config == null ? new DragMoreConfig() : config;
        return this;
    }

    public HorizontalDragMoreView setDragMoreListener(DragMoreListener listener) {
        this.dragMoreListener = listener;
        return this;
    }

    /** Lets the content spring back to its place. */
    public void finishDrag() {
        offset = 0;
        dragging = false;
        for (int i = 0; i < getChildCount(); i++) {
            // Each child animates back over 200 ms.
            getChildAt(i).animate().translationX(0).setDuration(200).start();
        }
    }

    /** Puts the content back at once and forgets any drag. */
    public void reset() {
        offset = 0;
        dragging = false;
        for (int i = 0; i < getChildCount(); i++) {
            // A running spring-back animation is cancelled so it cannot move the child again after
            // it is reset.
            getChildAt(i).animate().cancel();
            getChildAt(i).setTranslationX(0);
        }
    }

    /**
     * True if the view or any descendant can still scroll right. Only when none can is the content
     * at its end.
     */
    private static boolean canScrollRight(View view) {
        if (view.canScrollHorizontally(1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollRight(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down event is not taken, so the children still receive the gesture.
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Taken only for a leftward move past the touch slop that is more horizontal than
                // vertical, with nothing left to scroll. Example with a slop of 16: dx −20 and dy
                // 5 qualify; dx −20 and dy 25 do not.
                if (dx < -touchSlop && Math.abs(dx) > Math.abs(dy) && !canScrollRight(this)) {
                    dragging = true;
                    // Starting lastX at the point of interception keeps the first move in
                    // onTouchEvent from jumping.
                    lastX = event.getX();
                    // Keeps the parents, such as an outer vertical list, from taking the gesture
                    // back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Example with damping 0.5: a finger step of −40 px moves the content by −20.
                    // Clamping at 0 means moving back right cannot push the content past its
                    // resting place.
                    offset = Math.min(0, offset + (event.getX() - lastX) * config.getDamping());
                    lastX = event.getX();
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setTranslationX(offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real release counts, not a cancel. With damping 0.5, the finger must
                // travel about twice the trigger distance.
                boolean triggered = dragging && -offset >= config.getTriggerDistance()
                        && event.getActionMasked() == MotionEvent.ACTION_UP;
                // When triggered with no listener, the content springs back instead.
                if (triggered && dragMoreListener != null) {
                    dragMoreListener.onDragMore();
                } else {
                    finishDrag();
                }
                // The drag ends on every release or cancel, triggered or not.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
