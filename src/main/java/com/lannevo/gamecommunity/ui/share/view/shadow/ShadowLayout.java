/*
 * Draws one white rounded rectangle with a shadow layer in its own onDraw, inset by the shadow
 * radius on each side. It pads its children by the same amount, so they sit on the card and leave
 * the shadow visible around it.
 */
package com.lannevo.gamecommunity.ui.share.view.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lannevo.gamecommunity.utils.DisplayUtils;

/**
 * A frame that draws a soft shadow around a white rounded card behind its content.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float shadowRadius = DisplayUtils.dpToPxSystem(6);
    private final float cornerRadius = DisplayUtils.dpToPxSystem(8);

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        // Hardware rendering on older Android draws shadow layers only for text, so the view draws
        // on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        // The shadow falls below the card by a third of its radius: 6 dp gives 2 dp.
        paint.setShadowLayer(shadowRadius, 0, shadowRadius / 3, 0x33000000);
        int padding = (int) shadowRadius;
        // This replaces any padding given in the layout XML.
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        super.onDraw(canvas);
    }
}
