/*
 * Button version of the press-scale effect: while both the animation flag and the view are
 * enabled, each touch passes through TapAnimation before AppCompatButton's own handling, whose
 * result is returned unchanged.
 */
package com.lannevo.gamecommunity.ui.share.view.sampletap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A button that shrinks a little while pressed (unless the tap animation is turned off).
 */
public class SampleTapView extends AppCompatButton {

    /**
     * On by default; when false the button reacts to touches like a plain AppCompatButton.
     */
    private boolean enableAnim = true;

    public SampleTapView(Context context) {
        super(context);
    }

    public SampleTapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked on every event, so setEnableAnim takes effect from the next touch.
        if (enableAnim && isEnabled()) {
            TapAnimation.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }
}
