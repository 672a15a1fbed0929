package com.lannevo.gamecommunity.utils.system;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.g;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f.a.f;
import com.bumptech.glide.f.a.h;
import com.bumptech.glide.f.d;
import com.bumptech.glide.load.b.p;
import com.bumptech.glide.load.d.e.c_2;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.glide.GlideApp;

import java.io.File;

/**
 * The two url-loading methods have identical bodies; a change to one needs the same change in the
 * other.
 */
public class GlideImageLoader implements com.previewlibrary.b.a_2 {
    /**
     * activity and callback are final because the anonymous classes below capture them.
     */
    @Override
    public void a(final g activity, String url, ImageView imageView, final com.previewlibrary.b.b_2 callback) {
        // 先下载原文件，再根据MIME类型按GIF或普通图片加载
        GlideApp.with(activity).n()
                .b(R.drawable.place_holder_default_post)
                .b(0.1f).b(url).a(new f<File>() {
            @Override
            public void a(final File file, com.bumptech.glide.f.b.b_2<? super File> transition) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding bounds only reads the file header without allocating pixels, which is
                // enough to get outMimeType.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // outMimeType stays null when the header cannot be decoded.
                String mineType = options.outMimeType;
                // The constant comes first so a null type is safe and takes the non-GIF branch.
                if ("image/gif".equals(mineType)) {
                    GlideApp.with(activity).l().b(file.getAbsolutePath()).b(R.drawable.place_holder_default_post)
                            .c(new d<c_2>() {
                                @Override
                                public boolean a(p e, Object model, h<c_2> target, boolean
                                        isFirstResource) {
                                    // Load failures report with a null argument, while c below
                                    // passes its placeholder drawable.
                                    callback.a(null);
                                    return false;
                                }

                                @Override
                                public boolean a(c_2 resource, Object model, h<c_2>
                                        target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                                    // Success in both branches reports through the same
                                    // no-argument call.
                                    callback.a();
                                    return false;
                                }
                            })
                            .a(imageView);
                } else {
                    GlideApp.with(activity).b(file.getAbsolutePath())
                            .b(R.drawable.place_holder_default_post)
                            .c(new d<Drawable>() {
                                @Override
                                public boolean a(p e, Object model, h<Drawable> target, boolean isFirstResource) {
                                    callback.a(null);
                                    return false;
                                }

                                @Override
                                public boolean a(Drawable resource, Object model, h<Drawable> target,
                                                 com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                                    callback.a();
                                    return false;
                                }
                            })
                            .a(imageView);
                }
            }

            @Override
            public void c(Drawable placeholder) {
                callback.a(placeholder);
            }
        });

    }

    @Override
    public void b(final g activity, String url, ImageView imageView, final com.previewlibrary.b.b_2 callback) {
        GlideApp.with(activity).n()
                .b(R.drawable.place_holder_default_post)
                .b(0.1f).b(url).a(new f<File>() {
            @Override
            public void a(final File file, com.bumptech.glide.f.b.b_2<? super File> transition) {
                // Same bounds-only decode as in a, used only to read the MIME type.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                String mineType = options.outMimeType;
                // A null or non-GIF type falls through to the plain Drawable branch.
                if ("image/gif".equals(mineType)) {
                    GlideApp.with(activity).l().b(file.getAbsolutePath()).b(R.drawable.place_holder_default_post)
                            .c(new d<c_2>() {
                                @Override
                                public boolean a(p e, Object model, h<c_2> target, boolean isFirstResource) {
                                    // Null argument on failure, matching the handlers in a.
                                    callback.a(null);
                                    return false;
                                }

                                @Override
                                public boolean a(c_2 resource, Object model, h<c_2> target,
                                                 com.bumptech.glide.load.a_2 dataSource,
                                                 boolean isFirstResource) {
                                    callback.a();
                                    return false;
                                }
                            })
                            .a(imageView);
                } else {
                    GlideApp.with(activity).b(file.getAbsolutePath())
                            .b(R.drawable.place_holder_default_post)
                            .c(new d<Drawable>() {
                                @Override
                                public boolean a(p e, Object model, h<Drawable> target,
                                                 boolean isFirstResource) {
                                    callback.a(null);
                                    return false;
                                }

                                @Override
                                public boolean a(Drawable resource, Object model, h<Drawable>
                                        target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                                    callback.a();
                                    return false;
                                }
                            })
                            .a(imageView);
                }
            }

            @Override
            public void c(Drawable placeholder) {
                callback.a(placeholder);
            }
        });

    }

    @Override
    public void a(g activity) {
        d_2.a(activity).d();
    }

    @Override
    public void a(Context context) {
        d_2.a(context).f();
    }
}
