/*
 * Image span that draws its drawable centered on the text line's ascent-to-descent range instead
 * of on the baseline.
 */
package com.lannevo.gamecommunity.utils.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The middle of the text is the average of baseline+descent and baseline+ascent, and the
        // drawable is shifted up by half its height from there. With y=100, ascent=-30, descent=8
        // and a 20 px drawable, the middle is 89 and drawing starts at 79.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
