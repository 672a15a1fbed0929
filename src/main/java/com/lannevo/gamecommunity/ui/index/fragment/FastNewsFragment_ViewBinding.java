/*
 * Connects FastNewsFragment's four annotated view fields to views in the inflated layout and
 * clears them again on unbind. The constructor looks each view up by id and fails with the quoted
 * field name if the layout lacks one. unbind sets the fields to null, which is what
 * refreshTimeCounts checks before touching recyclerView, and a second unbind throws because target
 * has already been cleared.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FastNewsFragment_ViewBinding implements Unbinder {
    private FastNewsFragment target;

    public FastNewsFragment_ViewBinding(FastNewsFragment target, View source) {
        this.target = target;

        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", EmptyView.class);
    }

    @Override
    public void unbind() {
        FastNewsFragment target = this.target;
        // target serves as the bound flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.space = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.statusLayout = null;
    }
}
