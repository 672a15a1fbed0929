package com.lannevo.gamecommunity.ui.share.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.d_2;
import com.bumptech.glide.f.e;
import com.bumptech.glide.j;
import com.bumptech.glide.k;

import java.io.File;

/**
 * Request manager whose load methods return {@link GlideRequest}.
 *
 * @see #a(e)
 */
public class GlideRequests extends k {

    /**
     * Short-named overrides forward to the named methods so callers through k reach the typed
     * versions.
     */
    @Override
    public j a(Uri uri) {
        return load(uri);
    }

    @Override
    public j a(Class resourceClass) {
        return as(resourceClass);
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
    public j f() {
        return asBitmap();
    }

    @Override
    public j g() {
        return asGif();
    }

    @Override
    public j h() {
        return asDrawable();
    }

    @Override
    public j i() {
        return asFile();
    }

    public GlideRequests(d_2 glide, h lifecycle, m treeNode,
                  Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds the GlideRequest directly, passing this manager's fields a and b as the glide and
     * context arguments.
     */
    public <ResourceType> GlideRequest<ResourceType> as(
            Class<ResourceType> resourceClass) {
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    /**
     * These casts throw ClassCastException unless the superclass method returns a GlideRequest.
     */
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.f();
    }

    public GlideRequest<com.bumptech.glide.load.d.e.c_2> asGif() {
        return (GlideRequest<com.bumptech.glide.load.d.e.c_2>) super.g();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.h();
    }

    /**
     * As in GlideRequest, Java chooses the load overload by the argument's static type.
     */
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.a(string);
    }

    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.a(uri);
    }

    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.a(model);
    }

    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.i();
    }

    // Plain options are wrapped so that the stored options are always GlideRequestOptions
    @Override
    protected void a(e options) {
        // Options already of this type are passed unchanged, so they are never wrapped twice.
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            super.a(new GlideRequestOptions().apply(options));
        }
    }
}
