/*
 * Produces and stores bitmaps. It writes a bitmap into the device camera folder and asks the media
 * scanner to index it. It builds a share poster by placing a background image above a white
 * 232-pixel band holding a QR code, a logo and two lines of highlighted text, and it renders a
 * view, including the full content of a scroll container, into a new bitmap. Poster drawing uses
 * fixed pixel offsets and text sizes, so its layout does not scale with the background's width;
 * createPosterFromResource and createPoster both end in drawPoster.
 */
package com.lannevo.gamecommunity.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ScrollView;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Returns true only when the file is written and the scan broadcast is sent; any IO failure is
     * printed and gives false.
     */
    public static boolean saveBitmapToAlbum(Bitmap bitmap, String fileName) {
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        File dir = new File(path);
        // The mkdirs result is not checked; a failure surfaces as FileNotFoundException when the
        // stream opens.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        fileName = fileName + ".jpg";
        File file = new File(path, fileName);
        // An existing file with the same name is replaced.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The scan broadcast makes the gallery index the new file.
            GameApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            // Closes the stream on the failure paths; on success it was already closed above.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return false;
    }

    public static Bitmap createPosterFromResource(int resId, String name, String info, Bitmap qrCode, Bitmap logo) {
        return drawPoster(BitmapFactory.decodeResource(GameApplication.getInstance().getResources(), resId), name, info, qrCode, logo);
    }

    public static Bitmap createPoster(Bitmap posterBg, String name, String info, Bitmap qrCode, Bitmap logo) {
        return drawPoster(posterBg, name, info, qrCode, logo);
    }

    public static Bitmap drawPoster(Bitmap posterBg, String name, String info, Bitmap qrCode, Bitmap logo) {
        // The canvas is the background's size plus a 232-pixel band below it, filled white (-1 is
        // 0xFFFFFFFF) before anything is drawn.
        Bitmap bg = Bitmap.createBitmap(posterBg.getWidth(), posterBg.getHeight() + 232, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);
        canvas.drawColor(-1);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(posterBg, 0.0f, 0.0f, paint);
        // The QR code and logo sit at fixed x positions 25 and 600, about 50 pixels under the
        // background's bottom edge.
        canvas.drawBitmap(qrCode, 25.0f, (float) (posterBg.getHeight() + 52), paint);
        canvas.drawBitmap(logo, 600.0f, (float) (posterBg.getHeight() + 50), paint);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(26.0f);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The text is "我是" followed by the name, a line break and info, so the name starts at
        // index 2 and info at index name.length() + 3.
        SpannableString st = new SpannableString("我是" + name + "\n" + info);
        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. This span colours exactly the name, and the
        // next colours info characters 10 and 11, so info must be at least 12 characters long or
        // setSpan throws. For a name "Ann" the spans are 2 to 5 and 16 to 18.
        st.setSpan(new ForegroundColorSpan(ContextCompat.getColor(GameApplication.getInstance(), R.color.orange)), 2, name.length() + 2, 18);
        // second highlight covers two characters further into the text
        st.setSpan(new ForegroundColorSpan(ContextCompat.getColor(GameApplication.getInstance(), R.color.orange)), name.length() + 2 + 11, name.length() + 2 + 11 + 2, 18);
        // Text wraps at 365 pixels with a 1.2 line-spacing multiplier and 1.2 pixels of extra
        // spacing, in 26-pixel #333333 type.
        StaticLayout layout = new StaticLayout(st, textPaint, 365, Layout.Alignment.ALIGN_NORMAL, 1.2f, 1.2f, false);
        // The translation puts the layout's top-left corner at x 170, 58 pixels below the
        // background, between the QR code and the logo.
        canvas.translate(170.0f, (float) (posterBg.getHeight() + 58));
        layout.draw(canvas);
        return bg;
    }

    /**
     * Scroll containers are captured at full content height: the bitmap height is the sum of all
     * child heights. For example, a 1080-pixel-wide ScrollView whose child is 3000 pixels tall
     * yields a 1080 x 3000 bitmap. A zero width or height makes Bitmap.createBitmap throw.
     */
    public static Bitmap captureView(View view) {
        Bitmap b;
        if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            int h = 0;
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
            }
            b = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                // The background is stretched over the whole content height; without one the
                // bitmap is filled white.
                bgDrawable.setBounds(0, 0, scrollView.getWidth(), h);
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(-1);
            }
            scrollView.draw(canvas);
        } else if (view instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = (NestedScrollView) view;
            int h2 = 0;
            for (int i2 = 0; i2 < nestedScrollView.getChildCount(); i2++) {
                h2 += nestedScrollView.getChildAt(i2).getHeight();
            }
            b = Bitmap.createBitmap(nestedScrollView.getWidth(), h2, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(b);
            Drawable bgDrawable2 = view.getBackground();
            if (bgDrawable2 != null) {
                bgDrawable2.setBounds(0, 0, nestedScrollView.getWidth(), h2);
                bgDrawable2.draw(canvas2);
            } else {
                canvas2.drawColor(-1);
            }
            nestedScrollView.draw(canvas2);
        } else {
            b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas3 = new Canvas(b);
            // Re-lays out the view at its current bounds before drawing; the background keeps the
            // bounds it already has.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            Drawable bgDrawable3 = view.getBackground();
            if (bgDrawable3 != null) {
                bgDrawable3.draw(canvas3);
            } else {
                canvas3.drawColor(-1);
            }
            view.draw(canvas3);
        }
        return b;
    }
}
