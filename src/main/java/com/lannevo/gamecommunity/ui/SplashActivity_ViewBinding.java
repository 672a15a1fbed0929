/*
 * Binds SplashActivity's three annotated views by id and releases them again. The constructor
 * finds each view in source through findRequiredViewAsType, which fails when a view is missing or
 * of another type. unbind nulls the fields and throws if the bindings were already cleared.
 */
package com.lannevo.gamecommunity.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tvLogo, "field 'tvLogo'", TextView.class);
        target.ivUnion = Utils.findRequiredViewAsType(source, R.id.ivUnion, "field 'ivUnion'", ImageView.class);
        target.flSplash = Utils.findRequiredViewAsType(source, R.id.flSplash, "field 'flSplash'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLogo = null;
        target.ivUnion = null;
        target.flSplash = null;
    }
}
