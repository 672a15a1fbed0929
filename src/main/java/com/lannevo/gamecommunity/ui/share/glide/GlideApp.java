package com.lannevo.gamecommunity.ui.share.glide;

import android.content.Context;
import android.support.v4.app.g;
import android.support.v4.app.h;

import com.bumptech.glide.d_2;

/**
 * Entry points that hand out {@link GlideRequests} instead of the plain request manager.
 */
public final class GlideApp {
    public static d_2 with(Context context) {
        return d_2.a(context);
    }

    /**
     * The cast holds only when d_2.b returns a GlideRequests for this context; otherwise it throws
     * ClassCastException.
     */
    public static GlideRequests getRequests(Context context) {
        return (GlideRequests) d_2.b(context);
    }

    /**
     * The fragment and activity overloads use the same cast rule as getRequests.
     */
    public static GlideRequests withFragment(h fragment) {
        return (GlideRequests) d_2.a(fragment);
    }

    public static GlideRequests withActivity(g activity) {
        return (GlideRequests) d_2.a(activity);
    }
}
