package com.lannevo.gamecommunity.ui.share.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lannevo.gamecommunity.utils.DisplayUtils;

/**
 * A ring that fills with progress out of max, with a text in the middle: the set text, or else
 * the progress (the remaining part, reversed) followed by the suffix; a small second line below.
 */
public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private float progress;
    private int max = 100;
    private String text;
    private String suffixText = "%";
    private String innerBottomText = "";
    private boolean reverse;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DisplayUtils.dpToPxSystem(3);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(stroke);
        finishedPaint.setColor(Color.parseColor("#FFB11B"));
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(stroke);
        unfinishedPaint.setColor(Color.parseColor("#EEEEEE"));
        innerPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.parseColor("#FFB11B"));
        textPaint.setTextSize(DisplayUtils.dpToPxSystem(13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setColor(Color.parseColor("#FFB11B"));
        bottomTextPaint.setTextSize(DisplayUtils.dpToPxSystem(8));
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setInnerBackgroundColor(int color) {
        innerPaint.setColor(color);
        invalidate();
    }

    public void setInnerBottomText(String innerBottomText) {
        this.innerBottomText = innerBottomText;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** Show the part still to go (max - progress) instead of the progress, as a countdown does. */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = finishedPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + stroke / 2;
        float top = (getHeight() - size) / 2f + stroke / 2;
        rect.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f - stroke, innerPaint);
        float sweep = progress / max * 360f;
        canvas.drawArc(rect, -90 + sweep, 360 - sweep, false, unfinishedPaint);
        canvas.drawArc(rect, -90, sweep, false, finishedPaint);

        String centerText = text;
        if (centerText == null) {
            int value = (int) (reverse ? max - progress : progress);
            centerText = value + (suffixText == null ? "" : suffixText);
        }
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        if (innerBottomText != null && innerBottomText.length() > 0) {
            textY -= bottomTextPaint.getTextSize() / 2;
            canvas.drawText(innerBottomText, getWidth() / 2f, textY + bottomTextPaint.getTextSize() + 2, bottomTextPaint);
        }
        canvas.drawText(centerText, getWidth() / 2f, textY, textPaint);
    }
}
