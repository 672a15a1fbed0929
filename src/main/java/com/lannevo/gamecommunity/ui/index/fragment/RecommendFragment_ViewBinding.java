/*
 * Fills RecommendFragment's five annotated view fields from the inflated root and clears them
 * again on unbind. The ticker and the other header views are not handled here, because
 * updateHeader finds them by hand.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.SimpleBanner;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, and the message
     * names the field.
     */
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", EmptyView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'banner'", SimpleBanner.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        // A second unbind throws instead of silently clearing again. Afterwards the fragment's
        // bound fields read null, which is why onRefresh checks appBarLayout.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.statusLayout = null;
        target.banner = null;
        target.appBarLayout = null;
    }
}
