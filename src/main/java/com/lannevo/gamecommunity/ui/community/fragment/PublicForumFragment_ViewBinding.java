/*
 * Attaches the fragment's refresh layout and list to their views, failing with an exception if
 * either id is missing or has the wrong type; unbind clears both fields.
 */
package com.lannevo.gamecommunity.ui.community.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PublicForumFragment_ViewBinding implements Unbinder {
    private PublicForumFragment target;

    public PublicForumFragment_ViewBinding(PublicForumFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PublicForumFragment target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
    }
}
