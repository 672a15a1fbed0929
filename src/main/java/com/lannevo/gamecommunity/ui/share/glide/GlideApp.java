/*
 * Static helpers that ask Glide for the request manager of a context, fragment or activity and
 * cast it to GlideRequests, so callers get load methods that return GlideRequest.
 */
package com.lannevo.gamecommunity.ui.share.glide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry points that hand out {@link GlideRequests} instead of the plain request manager.
 */
public final class GlideApp {
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Makes the same call as with(Context); the two can be swapped freely.
     */
    public static GlideRequests getRequests(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests withFragment(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests withActivity(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
