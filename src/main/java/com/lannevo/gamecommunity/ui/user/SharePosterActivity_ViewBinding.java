/*
 * Butter Knife binding for SharePosterActivity: the constructor finds the spacer and pager fields,
 * then routes the cancel, friend, group and save buttons to the single onClick through debouncing
 * listeners. unbind reverses this, clearing fields and listeners once.
 */
package com.lannevo.gamecommunity.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.tmall.ultraviewpager.UltraViewPager;

public class SharePosterActivity_ViewBinding implements Unbinder {
    private SharePosterActivity target;

    /**
     * Kept so unbind can detach each click listener.
     */
    private View cancelView;
    private View wechatFriendView;
    private View wechatGroupView;
    private View saveView;

    public SharePosterActivity_ViewBinding(final SharePosterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the field when the layout lacks
        // the id.
        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultraViewPager, "field 'ultraViewPager'", UltraViewPager.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
        // DebouncingOnClickListener drops clicks that arrive right after another, which keeps
        // repeated taps from starting duplicate poster jobs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlWechatFriend, "method 'onClick'");
        wechatFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlWechatGroup, "method 'onClick'");
        wechatGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSave, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SharePosterActivity target = this.target;
        // A second unbind call fails here because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.space = null;
        target.ultraViewPager = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        wechatFriendView.setOnClickListener(null);
        wechatFriendView = null;
        wechatGroupView.setOnClickListener(null);
        wechatGroupView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
