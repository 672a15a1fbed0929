/*
 * Forwards each touch on an enabled image to TapAnimation, which scales it to 90% on down and back
 * on up or cancel, then lets AppCompatImageView handle the same event as usual.
 */
package com.lannevo.gamecommunity.ui.share.view.sampletap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An image that shrinks a little while pressed.
 */
public class SampleTapImageView extends AppCompatImageView {

    public SampleTapImageView(Context context) {
        super(context);
    }

    public SampleTapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            TapAnimation.onTouch(this, event);
        }
        // The result comes from super alone, so click and long-press handling are unchanged.
        return super.onTouchEvent(event);
    }
}
