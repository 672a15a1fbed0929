package com.lannevo.gamecommunity.ui.share.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.f.e;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.b.i;
import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.l;

/**
 * The {@link e} subclass whose option methods return {@link GlideRequestOptions}.
 */
public final class GlideRequestOptions extends e implements Cloneable {

    /**
     * Each short-named override forwards to a named method below, which calls the superclass
     * version and casts the result back to this class.
     */
    @Override
    public e a() {
        return autoClone();
    }

    @Override
    public e a(float value) {
        return sizeMultiplier(value);
    }

    @Override
    public e a(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public e a(int width, int height) {
        return override(width, height);
    }

    @Override
    public e a(e options) {
        return apply(options);
    }

    @Override
    public e a(h_2 priority) {
        return priority(priority);
    }

    @Override
    public e a(k strategy) {
        return downsample(strategy);
    }

    /**
     * The parameters are raw here, so nothing checks that value matches the option's type; the
     * typed set method checks it at compile time.
     */
    @Override
    public e a(h option, Object value) {
        return set(option, value);
    }

    /**
     * With a raw l argument, this call resolves to transform(l<Bitmap>), not transform(g), because
     * the static types differ.
     */
    @Override
    public e a(l transformation) {
        return transform(transformation);
    }

    @Override
    public e a(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public e b(int resourceId) {
        return error(resourceId);
    }

    @Override
    public e b(i strategy) {
        return diskCacheStrategy(strategy);
    }

    /**
     * With a g argument, this call resolves to transform(g), the other transform overload.
     */
    @Override
    public e b(g transformation) {
        return transform(transformation);
    }

    @Override
    public e b(Class clazz) {
        return decode(clazz);
    }

    @Override
    public e b(boolean retrieveOnly) {
        return onlyRetrieveFromCache(retrieveOnly);
    }

    /**
     * Cloning goes through autoClone, so it follows the same cast rule as the named methods.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return autoClone();
    }

    @Override
    public e d() {
        return centerCrop();
    }

    @Override
    public e e() {
        return fitCenter();
    }

    @Override
    public e f() {
        return centerInside();
    }

    @Override
    public e g() {
        return circleCrop();
    }

    @Override
    public e h() {
        return dontTransform();
    }

    @Override
    public e i() {
        return dontAnimate();
    }

    /**
     * Every cast below holds only if the superclass method returns this object or another
     * GlideRequestOptions; any other result throws ClassCastException.
     */
    public final GlideRequestOptions sizeMultiplier(float value) {
        return (GlideRequestOptions) super.a(value);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    public final GlideRequestOptions diskCacheStrategy(i strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public final GlideRequestOptions priority(h_2 priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean retrieveOnly) {
        return (GlideRequestOptions) super.b(retrieveOnly);
    }

    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions transform(g transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.a();
    }

    /**
     * The type parameter ties value to the option's type, unlike the raw override a(h, Object).
     */
    public final <T> GlideRequestOptions set(h<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions decode(Class<?> clazz) {
        return (GlideRequestOptions) super.b(clazz);
    }

    public final GlideRequestOptions downsample(k strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions transform(l<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions apply(e options) {
        return (GlideRequestOptions) super.a(options);
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.h();
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.i();
    }
}
