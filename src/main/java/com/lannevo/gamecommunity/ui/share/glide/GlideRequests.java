/*
 * Request manager that hands out GlideRequest builders. as(Class) builds one directly with this
 * manager's glide and context, and the asX and load methods narrow RequestManager's results by
 * cast. setRequestOptions wraps any plain options it is given, so later GlideRequest setters find
 * GlideRequestOptions.
 */
package com.lannevo.gamecommunity.ui.share.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager whose load methods return {@link GlideRequest}.
 *
 * @see #a(e)
 */
public class GlideRequests extends RequestManager {

    /**
     * All arguments go to RequestManager unchanged.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                  Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds a new builder on each call; nothing is cached, so two calls give two independent
     * requests.
     */
    public <ResourceType> GlideRequest<ResourceType> as(
            Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * The casts in these methods hold only when RequestManager builds the builders through
     * as(Class).
     */
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * load(String), load(Uri) and load(Object) all give a Drawable request.
     */
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    // Plain options are wrapped so that the stored options are always GlideRequestOptions
    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options that are already typed are stored as they are, so no extra copy is made.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
