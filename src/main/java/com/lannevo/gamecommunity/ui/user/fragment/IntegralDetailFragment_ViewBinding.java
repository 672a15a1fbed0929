/*
 * Connects IntegralDetailFragment's three bound fields to views found by id in a root view, and
 * releases them in unbind. smartRefreshLayout and recyclerView are looked up with their types
 * checked, while coverView is taken as a plain View; Utils throws if any id is missing. unbind
 * clears target first, so a second call throws IllegalStateException before touching the fields.
 */
package com.lannevo.gamecommunity.ui.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralDetailFragment_ViewBinding implements Unbinder {
    private IntegralDetailFragment target;

    public IntegralDetailFragment_ViewBinding(IntegralDetailFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.coverView = Utils.findRequiredView(source, R.id.coverView, "field 'coverView'");
    }

    @Override
    public void unbind() {
        IntegralDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.coverView = null;
    }
}
