/*
 * Paints its drawable as a vertically scrolling strip offset by the fractional part of curr, with
 * copies one view height above and below, and centres a random number with the suffix ETH on the
 * middle copy. setCurr, kept by @Keep so it can be found by name, moves the strip and calls the
 * listener on every call where curr is at least target − 3. onAnimationUpdate only invalidates, so
 * the view redraws with an animator only when it is added as that animator's update listener.
 * setText sets both target and curr.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public class SlotImageView extends View implements ValueAnimator.AnimatorUpdateListener {
    private int target;
    private float curr;
    private Drawable drawable;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Interpolator interpolator = new DecelerateInterpolator();
    private AnimationListener listener;
    private Random random = new Random();

    public SlotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The drawable is stretched to the view's full size on every layout, so each copy is
        // exactly one view height tall, which matches the spacing used in drawFrame.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }


    public void drawLabel(Canvas da, float ss) {
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.TRANSPARENT);
        da.drawRect(rect, p);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float top = fm.top;
        float bottom = fm.bottom;
        // fm.top is negative and fm.bottom positive, so subtracting their half-sum puts the text's
        // midpoint on the centre; e.g. centerY 50, top −30 and bottom 8 give a baseline of 61.
        final int baseline = (int) (rect.centerY() - top / 2 - bottom / 2);
        da.drawText(formatValue(ss), rect.centerX(), baseline, paint);
    }

    private String formatValue(float v) {
        // The text is cut at six characters, not rounded: 0.71875 becomes 0.7187ETH, while 0.875
        // stays 0.875ETH.
        if (String.valueOf(v).length() > 6) {
            return String.valueOf(v).substring(0, 6) + "ETH";
        } else {
            return String.valueOf(v) + "ETH";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final float top = curr;
        final int base = Math.round(top);
        // Both halves are equal, so offset is 0 for any height.
        final int offset = (getHeight() >> 1) - (getHeight() >> 1);
        // For curr 4.3 and height 100, base is 4 and the strip moves up 30 px; for curr 4.6, base
        // is 5 and it moves down 40 px.
        final float translate = (base - curr) * height + offset;
        // A new random value is drawn on every redraw, so the label changes each frame.
        drawFrame(canvas, translate, height, base, random.nextFloat());
    }


    private void drawFrame(Canvas canvas, float top, int height, int base, float label) {
        canvas.save();
        canvas.translate(0, top);
        drawable.draw(canvas);
        drawLabel(canvas, label);
        canvas.restore();

        // neighbouring frames are drawn one view height above and below
        final int spacing = height;
        // Java's % keeps the sign of the dividend, so this holds for base ≥ 1 and fails for base ≤
        // 0; e.g. base 0 gives −1, and the upper copy is skipped.
        if ((base - 1) % 10 >= 0) {
            canvas.save();
            canvas.translate(0, top - spacing);
            drawable.draw(canvas);
            canvas.restore();
        }

        // The lower copy is drawn every time.
        canvas.save();
        canvas.translate(0, top + spacing);
        drawable.draw(canvas);
        canvas.restore();
    }


    @Keep
    public void setCurr(float curr) {
        this.curr = curr;
        // This is not one-shot: with target 20, every call with curr 17 or more notifies again.
        if (curr >= target - 3 && this.listener != null) {
            this.listener.onReached();
        }
    }

    public float getCurr() {
        return curr;
    }

    public void setText(int text) {
        this.target = text;
        // Since curr equals target afterwards, the next draw is static at that value.
        this.curr = text;

        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    public void setOnAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public interface AnimationListener {
        void onReached();
    }
}
