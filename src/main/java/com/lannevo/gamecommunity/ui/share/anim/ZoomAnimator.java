/*
 * Bursts copies of one drawable from an emitter's centre on an overlay view. oneShot turns the
 * emitter's window position into parent coordinates, draws each copy's direction, speed and scale
 * from the ranges kept by the chained setters, and adds a ParticleLayer. A linear ValueAnimator
 * feeds that layer the elapsed milliseconds on every frame, onDraw recomputes every position and
 * the shared alpha from that one number, and the layer is removed when the animator ends.
 */
package com.lannevo.gamecommunity.ui.share.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Bursts copies of a drawable out of a view: each flies off in its own direction at a speed in
 * the speed range (dp per ms), at a size in the scale range, and fades out over the time to live.
 * They are drawn on a layer added to the given parent, removed when they are done.
 */
public class ZoomAnimator {

    private final ViewGroup parentView;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    /**
     * Both bounds default to 1, so without setScaleRange each copy is drawn at the drawable's
     * intrinsic size.
     */
    private float minScale = 1f;
    private float maxScale = 1f;
    /**
     * In dp per millisecond; at the default 0.1 a copy travels 100 dp over a one-second lifetime.
     */
    private float minSpeed = 0.1f;
    private float maxSpeed = 0.1f;

    public ZoomAnimator(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        this.parentView = parentView;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
    }

    /**
     * Ranges are read only when oneShot builds its copies, so a change affects the next burst, not
     * one in flight.
     */
    public ZoomAnimator setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ZoomAnimator setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    /**
     * Sends out numParticles copies (at most the maximum) from the emitter view's centre, once.
     */
    public void oneShot(View emitter, int numParticles) {
        int[] parentLocation = new int[2];
        int[] emitterLocation = new int[2];
        parentView.getLocationInWindow(parentLocation);
        emitter.getLocationInWindow(emitterLocation);
        // Window positions are subtracted to get the emitter's offset in the parent, and half its
        // size is added: an emitter at (40, 300), 80 by 60, in a parent at (0, 100) starts at (80,
        // 230).
        float startX = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float startY = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;
        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, parentView.getResources().getDisplayMetrics());

        final List<Particle> particles = new ArrayList<>();
        // The count is capped at maxParticles; zero or a negative count gives no copies, yet the
        // layer and animator still run.
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            Particle particle = new Particle();
            double angle = random.nextDouble() * Math.PI * 2;
            // With speeds 0.1 to 0.3, a random 0.5 and density 3 this is 0.2 dp/ms, or 0.6 px/ms.
            float speed = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * density;
            particle.startX = startX;
            particle.startY = startY;
            // Splits the speed along the angle; in view coordinates a positive sine moves the copy
            // down.
            particle.speedX = (float) (Math.cos(angle) * speed);
            particle.speedY = (float) (Math.sin(angle) * speed);
            particle.scale = minScale + random.nextFloat() * (maxScale - minScale);
            particles.add(particle);
        }

        // All copies share the one drawable, so onDraw sets its bounds and alpha again before each
        // draw.
        final ParticleLayer layer = new ParticleLayer(parentView.getContext(), drawable, particles);
        parentView.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Animating from 0 to timeToLive over timeToLive ms with a linear interpolator makes the
        // value equal the elapsed milliseconds.
        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layer.time = (Float) animation.getAnimatedValue();
                layer.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parentView.removeView(layer);
            }
        });
        animator.start();
    }

    private static class Particle {
        float startX, startY, speedX, speedY, scale;
    }

    @SuppressLint("ViewConstructor")
    private class ParticleLayer extends View {
        private final Drawable drawable;
        private final List<Particle> particles;
        float time;

        ParticleLayer(Context context, Drawable drawable, List<Particle> particles) {
            super(context);
            this.drawable = drawable;
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Linear fade: with a 1000 ms lifetime, at 250 ms alpha is (int) 191.25, which is 191,
            // and at the end it is 0.
            int alpha = (int) (255 * (1 - time / timeToLive));
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            for (Particle particle : particles) {
                // Straight-line motion: 0.6 px/ms for 500 ms moves a copy 300 px.
                float x = particle.startX + particle.speedX * time;
                float y = particle.startY + particle.speedY * time;
                // Half sizes are the intrinsic size times the scale, halved and truncated; a 48 px
                // drawable at scale 1.5 gives 36 on either side of the point.
                int halfWidth = (int) (width * particle.scale / 2);
                int halfHeight = (int) (height * particle.scale / 2);
                drawable.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
                drawable.setAlpha(Math.max(0, alpha));
                drawable.draw(canvas);
            }
        }
    }
}
