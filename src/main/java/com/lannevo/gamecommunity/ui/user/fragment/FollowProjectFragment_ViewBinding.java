/*
 * Wires FollowProjectFragment's two @BindView fields to views found by id in a root view, and
 * clears them again in unbind. The constructor goes through Utils.findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. unbind sets target to null before clearing
 * the fields, so a second call fails the null check and throws IllegalStateException.
 */
package com.lannevo.gamecommunity.ui.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowProjectFragment_ViewBinding implements Unbinder {
    private FollowProjectFragment target;

    public FollowProjectFragment_ViewBinding(FollowProjectFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FollowProjectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
    }
}
