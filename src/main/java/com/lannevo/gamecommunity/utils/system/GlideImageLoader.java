/*
 * Implements the preview library's zoom media loader with Glide. Each display call first downloads
 * the URL to a local file. It then reads the file's MIME type with a bounds-only decode and loads
 * that same file into the ImageView, either as an animated GIF or as an ordinary drawable. Success
 * or failure is relayed to the preview callback: a failed download passes Glide's placeholder, and
 * a failed second load passes null. onStop and clearMemory forward activity lifecycle and memory
 * trimming to Glide.
 */
package com.lannevo.gamecommunity.utils.system;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.glide.GlideApp;

import java.io.File;

public class GlideImageLoader implements com.previewlibrary.loader.IZoomMediaLoader {
    /**
     * The callback gets onResourceReady only after the second, local-file load succeeds, not when
     * the download finishes, so the preview can keep showing progress across both stages.
     */
    @Override
    public void displayImage(final FragmentActivity activity, String url, ImageView imageView, final com.previewlibrary.loader.MySimpleTarget callback) {
        // 先下载原文件，再根据MIME类型按GIF或普通图片加载
        GlideApp.with(activity).asFile()
                .placeholder(R.drawable.place_holder_default_post)
                .thumbnail(0.1f).load(url).into(new SimpleTarget<File>() {
            // Runs once the download succeeds; file is the local copy, and loading by its absolute
            // path lets the second request skip the network.
            @Override
            public void onResourceReady(final File file, Transition<? super File> transition) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile allocates no pixels and returns null; it
                // only fills in fields such as outMimeType, so the check stays cheap even for
                // large images.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                String mineType = options.outMimeType;
                // The constant is compared first because outMimeType stays null when the file
                // cannot be decoded. For example, a truncated file gives null, which takes the
                // else branch instead of throwing.
                if ("image/gif".equals(mineType)) {
                    // asGif forces a GifDrawable decode so the image animates; a plain load of the
                    // same file would not be guaranteed to.
                    GlideApp.with(activity).asGif().load(file.getAbsolutePath()).placeholder(R.drawable.place_holder_default_post)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean
                                        isFirstResource) {
                                    // Load failures report with a null argument, while onLoadFailed below
                                    // passes its placeholder drawable.
                                    callback.onLoadFailed(null);
                                    // Returning false leaves the request unhandled, so Glide still
                                    // runs its normal failure handling on the ImageView after the
                                    // callback is told.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable>
                                        target, DataSource dataSource, boolean isFirstResource) {
                                    callback.onResourceReady();
                                    // Returning false lets Glide place the GifDrawable into the
                                    // ImageView itself; returning true would leave the view
                                    // unchanged.
                                    return false;
                                }
                            })
                            .into(imageView);
                } else {
                    // Any type other than GIF, including an unknown one, goes through Glide's
                    // default Drawable decoding, so it shows as a static image.
                    GlideApp.with(activity).load(file.getAbsolutePath())
                            .placeholder(R.drawable.place_holder_default_post)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    callback.onLoadFailed(null);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                 DataSource dataSource, boolean isFirstResource) {
                                    callback.onResourceReady();
                                    return false;
                                }
                            })
                            .into(imageView);
                }
            }

            // Reached when the download itself fails, so the second load is never started and the
            // callback gets the placeholder drawable.
            @Override
            public void onLoadFailed(Drawable placeholder) {
                callback.onLoadFailed(placeholder);
            }
        });

    }

    /**
     * Follows exactly the same download, MIME check and branch as displayImage, so a URL that
     * turns out not to be a GIF is still shown as a static image.
     */
    @Override
    public void displayGifImage(final FragmentActivity activity, String url, ImageView imageView, final com.previewlibrary.loader.MySimpleTarget callback) {
        GlideApp.with(activity).asFile()
                .placeholder(R.drawable.place_holder_default_post)
                .thumbnail(0.1f).load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(final File file, Transition<? super File> transition) {
                // Same bounds-only decode as in displayImage, used only to read the MIME type.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                String mineType = options.outMimeType;
                if ("image/gif".equals(mineType)) {
                    GlideApp.with(activity).asGif().load(file.getAbsolutePath()).placeholder(R.drawable.place_holder_default_post)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    // Null argument on failure, matching the handlers in displayImage.
                                    callback.onLoadFailed(null);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                 DataSource dataSource,
                                                 boolean isFirstResource) {
                                    callback.onResourceReady();
                                    return false;
                                }
                            })
                            .into(imageView);
                } else {
                    GlideApp.with(activity).load(file.getAbsolutePath())
                            .placeholder(R.drawable.place_holder_default_post)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                 boolean isFirstResource) {
                                    callback.onLoadFailed(null);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                                        target, DataSource dataSource, boolean isFirstResource) {
                                    callback.onResourceReady();
                                    return false;
                                }
                            })
                            .into(imageView);
                }
            }

            @Override
            public void onLoadFailed(Drawable placeholder) {
                callback.onLoadFailed(placeholder);
            }
        });

    }

    @Override
    public void onStop(FragmentActivity activity) {
        // Pauses the requests held by this activity's Glide request manager, which stops in-flight
        // preview loads when the preview screen stops.
        Glide.with(activity).onStop();
    }

    @Override
    public void clearMemory(Context context) {
        // Empties Glide's memory cache and bitmap pool; Glide requires this call on the main
        // thread.
        Glide.get(context).clearMemory();
    }
}
