/*
 * Loads images into ImageViews through the app's Glide wrapper in plain, rounded-corner or
 * circular style; each public method passes to load with a style pair, and rounded is checked
 * before circle. load skips views whose Activity is finishing and shows the placeholder directly
 * for null or empty sources. Otherwise it builds a request with full disk caching and a
 * placeholder that defaults to R.drawable.blank when 0 is passed. The three RequestOptions are
 * created on first use and then shared by all later calls.
 */
package com.lannevo.gamecommunity.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.glide.GlideApp;
import com.lannevo.gamecommunity.ui.share.glide.GlideRequest;

public class GlideUtils {
    private static RequestOptions defaultOptions;
    private static RequestOptions roundedOptions;
    private static RequestOptions circleOptions;

    public static void loadResource(ImageView imageView, int resourceId) {
        // The resource id is boxed as Integer because load takes an Object model.
        load(imageView, Integer.valueOf(resourceId), 0, false, false);
    }

    public static void loadUrl(ImageView imageView, String url) {
        load(imageView, url, 0, false, false);
    }

    public static void loadWithPlaceholder(ImageView imageView, Object obj, int placeholderId) {
        load(imageView, obj, placeholderId, false, false);
    }

    public static void loadRoundedResource(ImageView imageView, int resourceId) {
        load(imageView, Integer.valueOf(resourceId), 0, true, false);
    }

    public static void loadRoundedUrl(ImageView imageView, String url) {
        load(imageView, url, 0, true, false);
    }

    public static void loadRounded(ImageView imageView, Object obj, int placeholderId) {
        load(imageView, obj, placeholderId, true, false);
    }

    public static void loadCircle(ImageView imageView, Object obj, int placeholderId) {
        load(imageView, obj, placeholderId, false, true);
    }

    /**
     * obj can be any model Glide accepts, such as a URL string or a resource id; a null imageView
     * only logs.
     */
    private static void load(ImageView imageView, Object obj, int placeholderId, boolean rounded, boolean circle) {
        if (imageView == null) {
            LogUtils.logError("GlideUtils", "GlideUtils -> load -> imageView is null");
            return;
        }
        // The "".equals check catches an empty String; other empty models still go to Glide.
        if (obj != null && !"".equals(obj)) {
            Context context = imageView.getContext();
            // A finishing Activity gets no request, so nothing is started for a screen that is
            // going away.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            GlideRequest<Drawable> thumbnailRequest = null;
            RequestOptions options;
            if (rounded) {
                if (roundedOptions == null) {
                    // The corner radius is 5 dp converted with the system density, e.g. 15 px at
                    // density 3.
                    roundedOptions = new RequestOptions().transform(new RoundedCorners(DisplayUtils.dpToPxSystem(5.0F)));
                }
                // The thumbnail is a second request for the same source with the same
                // transformation, shown until the main request finishes.
                thumbnailRequest = GlideApp.getRequests(context).load(obj)
                        .transform(new RoundedCorners(DisplayUtils.dpToPxSystem(5.0F)));
                options = roundedOptions;
            } else if (circle) {
                if (circleOptions == null) {
                    circleOptions = new RequestOptions().transform(new CircleCrop());
                }
                thumbnailRequest = GlideApp.getRequests(context).load(obj)
                        .transform(new CircleCrop());
                options = circleOptions;
            } else {
                if (defaultOptions == null) {
                    defaultOptions = new RequestOptions();
                }
                options = defaultOptions;
            }
            if (thumbnailRequest != null) {
                // Both branches take their transformation from options only.
                GlideApp.getRequests(context).load(obj).thumbnail(thumbnailRequest)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).apply(options)
                        .placeholder(placeholderId == 0 ? R.drawable.blank : placeholderId).into(imageView);
            } else {
                // Plain loads have no thumbnail; defaultOptions adds no transformation.
                GlideApp.getRequests(context).load(obj).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(placeholderId == 0 ? R.drawable.blank : placeholderId).apply(options)
                        .into(imageView);
            }
            return;
        }
        // Without a source the view shows the placeholder, or R.drawable.blank when 0 is passed.
        imageView.setImageResource(placeholderId == 0 ? R.drawable.blank : placeholderId);
    }
}
