/*
 * Draws the image with a gradient mask over its top 250dp. The image is painted into an offscreen
 * layer, and a vertical gradient is blended over it with DST_IN. In that band the image's alpha
 * follows the gradient, from full at the top to none at 250dp. Below the band the image is left as
 * drawn.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lannevo.gamecommunity.utils.DisplayUtils;

public class GradualEffectImageView extends AppCompatImageView {

    private Paint paint = new Paint();
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private LinearGradient fadeGradient;
    private int fadeHeight;

    public GradualEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeHeight = DisplayUtils.dpToPxSystem(250.0F);
        fadeGradient = new LinearGradient(0, 0, 0, fadeHeight, new int[] {
                Color.BLACK, Color.TRANSPARENT }, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears the mode left from the last frame so the layer composites normally.
        paint.setXfermode(null);
        // The offscreen layer makes DST_IN act only on the image pixels just drawn, not on what is
        // already behind the view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        paint.setXfermode(xfermode);
        paint.setShader(fadeGradient);
        canvas.drawRect(0, 0, getRight(), fadeHeight, paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setBackgroundColor(int color) {
        // DST_IN uses only the source alpha, so the new colour changes the fade only through its
        // alpha; a fully opaque colour gives the same fade as black.
        fadeGradient = new LinearGradient(0, 0, 0, fadeHeight, new int[] {
                color, Color.TRANSPARENT }, null, Shader.TileMode.CLAMP);
        super.setBackgroundColor(color);
    }
}
