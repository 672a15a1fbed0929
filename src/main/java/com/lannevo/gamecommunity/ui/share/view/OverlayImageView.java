/*
 * An image view that adds itself over the whole content area of its activity as soon as it is
 * built, and can also snapshot another view into a new bitmap. The constructor finds the Activity,
 * unwrapping a TintContextWrapper if needed, and adds the view to android.R.id.content at full
 * width and height; detachFromActivity removes it again. captureView draws through a single static
 * Canvas that every instance shares, locking on it while it is in use.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.TintContextWrapper;
import android.view.View;
import android.view.ViewGroup;

public class OverlayImageView extends AppCompatImageView {

    public OverlayImageView(Context context) {
        super(context);
        attachToActivity();
    }

    private final static Canvas drawCanvas = new Canvas();

    private void attachToActivity() {
        Context ctx = getContext();
        if (getContext() instanceof TintContextWrapper) {
            // The context must be an Activity or a TintContextWrapper whose base context is one,
            // otherwise the Activity cast throws.
            ctx = (Activity) ((TintContextWrapper) getContext()).getBaseContext();
        }
        addToActivity((Activity) ctx);
    }

    public void detachFromActivity(Activity activity) {
        ((ViewGroup) (activity.findViewById(android.R.id.content))).removeView(this);
    }

    private void addToActivity(Activity activity) {
        ((ViewGroup) (activity.findViewById(android.R.id.content))).addView(this,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
        );
    }

    @Override
    public void setImageBitmap(Bitmap bmp) {
        // A null bitmap is ignored, so the image already shown stays in place instead of being
        // cleared.
        if (bmp == null)
            return;

        super.setImageBitmap(bmp);
    }

    public Bitmap captureView(View view) {
        Bitmap bitmap;
        try {
            // createBitmap throws for a view with zero width or height, for example before layout,
            // and the method then returns null.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        }
        if (bitmap != null) {
            synchronized (drawCanvas) {
                drawCanvas.setBitmap(bitmap);
                view.draw(drawCanvas);
                // The bitmap is detached afterwards so the shared canvas does not keep holding the
                // last capture.
                drawCanvas.setBitmap(null);
            }
        }
        return bitmap;
    }
}
