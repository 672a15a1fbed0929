/*
 * Clips the image to a rounded rectangle with 12-pixel corners before drawing it. onLayout stores
 * the size. Each onDraw rebuilds a path of straight edges joined by quadratic curves and clips the
 * canvas to it. Views too small for the corners draw without clipping.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundImageView extends AppCompatImageView {

    /**
     * Both start at 0, so any draw before the first layout skips clipping.
     */
    float viewWidth, viewHeight;
    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    Path clipPath = new Path();

    public RoundImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The radius is in raw pixels, not dp, so the same corners look smaller on denser screens.
        int cornerRadius = 12;
        // A 12x12 view fails the height test and draws square; 13x13 passes.
        if (viewWidth >= cornerRadius && viewHeight > cornerRadius) {
            clipPath.reset();
            clipPath.moveTo(cornerRadius, 0);
            clipPath.lineTo(viewWidth - cornerRadius, 0);
            // Each corner curve uses the sharp corner as its control point, so it meets both edges
            // 12px from the corner.
            clipPath.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            clipPath.lineTo(viewWidth, viewHeight - cornerRadius);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            clipPath.lineTo(cornerRadius, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            clipPath.lineTo(0, cornerRadius);
            clipPath.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
