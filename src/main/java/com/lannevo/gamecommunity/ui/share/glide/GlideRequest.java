/*
 * A typed request builder whose option setters keep the builder's options as GlideRequestOptions
 * and return the builder itself for chaining. Each setter asks getMutableOptions() for the current
 * options. If they are already GlideRequestOptions, it calls the option on them. Otherwise it
 * builds a new GlideRequestOptions, copies the current requestOptions into it with apply, and then
 * sets the option. Either way the result is stored in requestOptions before this is returned. The
 * load, thumbnail, listener and apply methods go straight to RequestBuilder and only narrow the
 * return type by cast.
 */
package com.lannevo.gamecommunity.ui.share.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;

/**
 * The {@link j} subclass whose option methods return {@link GlideRequest}.
 */
@SuppressWarnings("unchecked")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Overrides clone only to narrow its return type; it makes the same call as cloneRequest
     * below.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Package-private: builders come from GlideRequests.as(Class), which passes its own Glide,
     * itself as the manager, and its context.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // Reuse the current options when they already are GlideRequestOptions, otherwise wrap them
        if (getMutableOptions() instanceof GlideRequestOptions) {
            // The result is written back to b because the option method may return a different
            // instance from the one getMutableOptions() gave.
            requestOptions = ((GlideRequestOptions) getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            // Copying through apply first keeps the options already set, for example a
            // placeholder, before the disk cache strategy is added on top.
            requestOptions = new GlideRequestOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    /**
     * Sets the drawable resource id shown while the load runs, using the same reuse-or-wrap steps
     * as diskCacheStrategy.
     */
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    /**
     * Sets the drawable resource id shown when the load fails, again by reusing or wrapping the
     * options.
     */
    public GlideRequest<TranscodeType> error(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    /**
     * Adds a Bitmap transformation to the options; as with the other setters, the builder itself
     * is returned, not a copy.
     */
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * Asks the options for a circle crop, with the same reuse-or-wrap steps as the setters above.
     */
    public GlideRequest<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).circleCrop();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    /**
     * Unlike the setters above, this hands the options straight to RequestBuilder.apply without
     * wrapping them in GlideRequestOptions; it only narrows the return type.
     */
    public GlideRequest<TranscodeType> apply(RequestOptions options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    /**
     * The multiplier is passed unchanged to GlideRequestOptions.sizeMultiplier; this method adds
     * no check of its own.
     */
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).sizeMultiplier(sizeMultiplier);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).sizeMultiplier(sizeMultiplier);
        }
        return this;
    }

    /**
     * The three load overloads only narrow RequestBuilder.load's return type. Java picks the
     * overload from the static type of the argument, so a String held in an Object variable goes
     * to load(Object).
     */
    public GlideRequest<TranscodeType> load(Object o) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    /**
     * The thumbnail builder must produce the same TranscodeType as this one; it is passed on
     * unchanged.
     */
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilder);
    }

    /**
     * addListener and listener call different superclass methods (addListener and listener), so they cannot be
     * swapped without changing behaviour.
     */
    public GlideRequest<TranscodeType> addListener(
            RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    public GlideRequest<TranscodeType> listener(
            RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    /**
     * The cast holds only if super.clone() returns a GlideRequest.
     */
    public GlideRequest<TranscodeType> cloneRequest() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
