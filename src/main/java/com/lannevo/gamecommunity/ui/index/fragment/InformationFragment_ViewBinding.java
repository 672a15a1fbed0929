/*
 * Looks up InformationFragment's three bound views by id and sets them to null on unbind.
 * emptyView is not among them because the fragment creates it in code. A missing view makes the
 * lookup fail with the quoted field name, and calling unbind twice throws because target is
 * cleared on the first call.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationFragment_ViewBinding implements Unbinder {
    private InformationFragment target;

    public InformationFragment_ViewBinding(InformationFragment target, View source) {
        this.target = target;

        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.space = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
    }
}
