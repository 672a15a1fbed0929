/*
 * Entry point for a newbie guide: it wraps the activity in a new GuideBuilder for chained setup.
 */
package com.lannevo.gamecommunity.ui.share.guide;

import android.app.Activity;

import com.lannevo.gamecommunity.ui.share.guide.builder.GuideBuilder;

@SuppressWarnings("WeakerAccess")
public class NewbieGuide {

    public static GuideBuilder with(Activity activity){
        return new GuideBuilder(activity);
    }
}
