/*
 * A 500 ms animator running from 0 to 1 that breaks a bitmap into a grid of coloured dots centred
 * on a point; the dots jitter and shrink as it runs. It holds the BadgePopup weakly: each update
 * redraws it while it is shown and cancels the animation otherwise, and the end callback calls its
 * finish. drawParticles draws every dot using the current animated value as progress.
 */
package com.lannevo.gamecommunity.ui.share.view.particle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.util.Random;

public class ParticleExplosionAnimator extends ValueAnimator {
    private Particle[][] particles;

    private WeakReference<BadgePopup> viewRef;

    public ParticleExplosionAnimator(Bitmap bitmap, PointF point, BadgePopup view) {
        // The weak reference does not keep the popup alive while the animation is still running.
        this.viewRef = new WeakReference<>(view);
        setFloatValues(0f, 1f);
        setDuration(500);

        this.particles = createParticles(bitmap, point);
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BadgePopup view = viewRef.get();
                if (view != null && view.isShown()) {
                    view.invalidate();
                } else {
                    // ValueAnimator.cancel also delivers onAnimationEnd, so finish still runs if
                    // the popup can still be reached.
                    ParticleExplosionAnimator.this.cancel();
                }
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BadgePopup view = viewRef.get();
                if (view != null) {
                    view.finish();
                }
            }
        });
    }

    public void drawParticles(Canvas canvas) {
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                // The animated value, from 0 to 1, is the progress that shrinks each dot.
                particles[i][j].draw(Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    private Particle[][] createParticles(Bitmap bitmap, PointF point) {
        Particle[][] particles;
        float radius, x, y;

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // Each dot's radius is a sixth of the shorter side, and dots sit one radius apart; e.g. a
        // 120×60 bitmap gives radius 10 and a grid of 6 rows by 12 columns.
        float v = (float) Math.min(bmpWidth, bmpHeight) / 6;
        radius = v;
        // Shifting by half the bitmap's size puts its centre on point.
        x = point.x - bitmap.getWidth() / 2f;
        y = point.y - bitmap.getHeight() / 2f;
        particles = new Particle[(int) (bmpHeight / radius)][(int) (bmpWidth / radius)];

        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                Particle pixel = new Particle();
                // j·radius stays below the width because the column count is the floor of
                // width/radius, so getPixel stays in range; the same holds for rows.
                pixel.color = bitmap.getPixel((int) (j * radius), (int) (i * radius));
                pixel.x = j * radius + x;
                pixel.y = i * radius + y;
                pixel.radius = radius;
                pixel.range = Math.max(bmpWidth, bmpHeight);
                particles[i][j] = pixel;
            }
        }
        // The bitmap is recycled here, so callers must not use it after building the animator.
        bitmap.recycle();
        return particles;
    }

    private class Particle {

        float x;
        float y;
        float radius;
        int range;
        Paint paint;
        int color;
        Random random;

        public Particle() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            random = new Random();
        }

        public void draw(float progress, Canvas canvas) {
            paint.setColor(color);
            // Dots drift on every draw call, not with elapsed time: each call moves x and y by up
            // to ±5% of range, so more redraws scatter them further.
            x += random.nextInt(range) * 0.1F * (random.nextFloat() - 0.5F);
            y += random.nextInt(range) * 0.1F * (random.nextFloat() - 0.5F);
            // The radius shrinks linearly and reaches 0 when progress is 1.
            canvas.drawCircle(x, y, radius - radius * progress, paint);
        }
    }
}
