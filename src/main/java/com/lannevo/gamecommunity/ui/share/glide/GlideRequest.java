package com.lannevo.gamecommunity.ui.share.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f.e;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.b.i;
import com.bumptech.glide.load.l;

/**
 * The {@link j} subclass whose option methods return {@link GlideRequest}.
 */
@SuppressWarnings("unchecked")
public class GlideRequest<TranscodeType> extends j<TranscodeType> implements Cloneable {
    /**
     * Short-named overrides forward to the named methods below, which cast the superclass result
     * to GlideRequest<TranscodeType>.
     */
    @Override
    public j a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public j a(Uri uri) {
        return load(uri);
    }

    @Override
    public j a(com.bumptech.glide.f.d requestListener) {
        return addListener(requestListener);
    }

    @Override
    public j a(e options) {
        return apply(options);
    }

    @Override
    public j a(j requestBuilder) {
        return thumbnail(requestBuilder);
    }

    @Override
    public j a(Object model) {
        return load(model);
    }

    @Override
    public j a(String string) {
        return load(string);
    }

    @Override
    public j b() {
        return cloneRequest();
    }

    @Override
    public j b(com.bumptech.glide.f.d requestListener) {
        return listener(requestListener);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneRequest();
    }

    /**
     * GlideRequests.as creates instances through this package-private constructor.
     */
    GlideRequest(d_2 glide, k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequest<TranscodeType> diskCacheStrategy(i strategy) {
        // Reuse the current options when they already are GlideRequestOptions, otherwise wrap them
        if (a() instanceof GlideRequestOptions) {
            // The result is written back to b because the option method may return a different
            // instance from the one a() gave.
            b = ((GlideRequestOptions) a()).diskCacheStrategy(strategy);
        } else {
            // b is passed through apply before the new setting, so the wrapper starts from the
            // current options instead of from defaults.
            b = new GlideRequestOptions().apply(b).diskCacheStrategy(strategy);
        }
        return this;
    }

    /**
     * placeholder, error, transform and circleCrop repeat the diskCacheStrategy pattern; change
     * all the branches together.
     */
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).placeholder(resourceId);
        } else {
            b = new GlideRequestOptions().apply(b).placeholder(resourceId);
        }
        return this;
    }

    public GlideRequest<TranscodeType> error(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).error(resourceId);
        } else {
            b = new GlideRequestOptions().apply(b).error(resourceId);
        }
        return this;
    }

    public GlideRequest<TranscodeType> transform(l<Bitmap> transformation) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).transform(transformation);
        } else {
            b = new GlideRequestOptions().apply(b).transform(transformation);
        }
        return this;
    }

    public GlideRequest<TranscodeType> circleCrop() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).circleCrop();
        } else {
            b = new GlideRequestOptions().apply(b).circleCrop();
        }
        return this;
    }

    public GlideRequest<TranscodeType> apply(e options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
    }

    /**
     * Java picks the overload by static type, so a String held in an Object variable goes to
     * load(Object), not load(String).
     */
    public GlideRequest<TranscodeType> load(Object o) {
        return (GlideRequest<TranscodeType>) super.a(o);
    }

    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.a(string);
    }

    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.a(uri);
    }

    public GlideRequest<TranscodeType> thumbnail(j<TranscodeType> requestBuilder) {
        return (GlideRequest<TranscodeType>) super.a(requestBuilder);
    }

    /**
     * addListener and listener call different superclass methods (a and b), so they cannot be
     * swapped without changing behaviour.
     */
    public GlideRequest<TranscodeType> addListener(
            com.bumptech.glide.f.d<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.a(requestListener);
    }

    public GlideRequest<TranscodeType> listener(
            com.bumptech.glide.f.d<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.b(requestListener);
    }

    /**
     * The cast holds only if super.b() returns a GlideRequest.
     */
    public GlideRequest<TranscodeType> cloneRequest() {
        return (GlideRequest<TranscodeType>) super.b();
    }
}
