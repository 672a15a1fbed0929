/*
 * Keeps an inline image vertically centred in its line. getSize sets the line's ascent and descent
 * from the drawable's height and the font. draw then centres the drawable between the line's top
 * and bottom.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override public int getSize(Paint paint, CharSequence text,
                                 int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = fontHeight / 2;
            int drCenterY= drHeight / 2;

            // The span from top to bottom is 2·drCenterY, the drawable's height, lifted by a
            // quarter of the font height; e.g. font height 40 and drawable height 60 give top −40
            // and bottom 20.
            fm.top = -(drCenterY + centerY/2);
            fm.ascent = fm.top;
            fm.bottom = drCenterY - centerY/2;
            fm.descent = fm.bottom;
        }

        // The advance is the bounds' right edge, which equals the drawable's width when its bounds
        // start at x 0.
        return rect.right;
    }


    @Override public void draw(Canvas canvas, CharSequence text,
                               int start, int end, float x,
                               int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int transY = 0;
        // For top 0, bottom 60 and a drawable bottom of 40, transY is (60−40)/2+0 = 10, so the
        // image sits 10 px into the line.
        transY = ((bottom - top) - b.getBounds().bottom)/2+top;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }
}
