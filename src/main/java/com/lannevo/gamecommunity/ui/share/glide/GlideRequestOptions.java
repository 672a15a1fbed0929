/*
 * Typed options whose every method calls the RequestOptions method of the same name and casts the
 * result to GlideRequestOptions, so option chains keep this type. GlideRequest and GlideRequests
 * turn plain RequestOptions into this class by calling apply on a new instance, so their stored
 * options pass the instanceof checks.
 */
package com.lannevo.gamecommunity.ui.share.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * The {@link e} subclass whose option methods return {@link GlideRequestOptions}.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Cloning copies the options, so a locked set of options is never changed in place.
     */
    @Override
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Each setter below returns the superclass result cast back; the cast holds when
     * RequestOptions returns this object or a clone of it.
     */
    public final GlideRequestOptions sizeMultiplier(float value) {
        return (GlideRequestOptions) super.sizeMultiplier(value);
    }

    /**
     * The flag is passed through unchanged; true asks Glide to skip its memory cache for this
     * load.
     */
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    /**
     * The flag is passed through unchanged; true asks Glide to load only from its caches.
     */
    public final GlideRequestOptions onlyRetrieveFromCache(boolean retrieveOnly) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(retrieveOnly);
    }

    /**
     * Width and height go straight to RequestOptions.override; this class adds no check of its
     * own.
     */
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * Generic in the option's value type T, so the compiler checks that value matches option.
     */
    public final <T> GlideRequestOptions set(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * The class of resource to decode is passed on unchanged.
     */
    public final GlideRequestOptions decode(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    /**
     * Merges the given options into this object through RequestOptions.apply; GlideRequest and
     * GlideRequests call it on a fresh instance to turn plain options into this class.
     */
    public final GlideRequestOptions apply(RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * dontTransform and dontAnimate pass through and cast like the setters above.
     */
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }
}
