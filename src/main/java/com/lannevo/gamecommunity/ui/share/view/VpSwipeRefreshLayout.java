/*
 * A SwipeRefreshLayout that lets go of a gesture once it turns mainly horizontal. It records the
 * down point; on a move, if horizontal travel exceeds both the touch slop and the vertical travel,
 * it stops intercepting until the next down, up or cancel. Otherwise the base class's
 * pull-to-refresh logic decides.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop is the system's scaled distance a finger must move before it counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float downY;
    private float downX;
    private boolean intercepting;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The action is not masked, so events for other pointers carry index bits, reach default
        // and go to the base class.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                intercepting = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, every later move returns false until down,
                // up or cancel clears the flag.
                if (intercepting) {
                    return false;
                }
                float currentY = ev.getY();
                float currentX = ev.getX();
                float dx = Math.abs(currentX - downX);
                float dy = Math.abs(currentY - downY);
                // With a slop of 16, dx 20 and dy 5 leave the gesture to the children; dx 20 and
                // dy 25 do not.
                if (dx > touchSlop && dx > dy) {
                    intercepting = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
