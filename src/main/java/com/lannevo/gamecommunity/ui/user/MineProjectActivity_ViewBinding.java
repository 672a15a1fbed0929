/*
 * Binds MineProjectActivity's pager and indicator from the inflated view, and each lookup throws
 * if the id is missing or the view has another class. unbind clears both fields and the stored
 * target. A second call throws IllegalStateException because target is already null.
 */
package com.lannevo.gamecommunity.ui.user;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MineProjectActivity_ViewBinding implements Unbinder {
    private MineProjectActivity target;

    public MineProjectActivity_ViewBinding(MineProjectActivity source, View view) {
        this.target = source;

        source.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        source.magicIndicator = Utils.findRequiredViewAsType(view, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    }

    public void unbind() {
        MineProjectActivity source = this.target;
        if (source == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        source.mViewPager = null;
        source.magicIndicator = null;
    }
}
