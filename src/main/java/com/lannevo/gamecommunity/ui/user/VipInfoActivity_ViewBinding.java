/*
 * Connects VipInfoActivity's annotated fields and its flEnd click handler to the views under a
 * given root view, and undoes this on unbind. The constructor looks up each id, checks its type,
 * assigns the view to the activity field and installs a click listener on flEnd that forwards to
 * activity.onClick. unbind clears the same fields and detaches that listener. Each binder handles
 * a single binding, and unbind may run only once.
 */
package com.lannevo.gamecommunity.ui.user;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.RadarChart;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.shadow.ShadowLayout;

public class VipInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value here marks the bindings as already
     * cleared.
     */
    private VipInfoActivity activity;
    private View flEndView;

    public VipInfoActivity_ViewBinding(VipInfoActivity activity, View view) {
        this.activity = activity;
        // Each lookup is required: a missing view or a wrong type fails here, and the quoted text
        // names the field in that failure.
        activity.ivBack = Utils.findRequiredViewAsType(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        activity.ivEnd = Utils.findRequiredViewAsType(view, R.id.ivEnd, "field 'ivEnd'", ImageView.class);
        activity.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
        activity.tvGameNumber = Utils.findRequiredViewAsType(view, R.id.tvGameNumber, "field 'tvGameNumber'", TextView.class);
        activity.tvLevel = Utils.findRequiredViewAsType(view, R.id.tvLevel, "field 'tvLevel'", TextView.class);
        activity.tvRecharge = Utils.findRequiredViewAsType(view, R.id.tvRecharge, "field 'tvRecharge'", TextView.class);
        activity.space = Utils.findRequiredView(view, R.id.space, "field 'space'");
        activity.spaceShare = Utils.findRequiredView(view, R.id.spaceShare, "field 'spaceShare'");
        activity.radarChart = Utils.findRequiredViewAsType(view, R.id.radarChart, "field 'radarChart'", RadarChart.class);
        activity.actionbarLayout = Utils.findRequiredView(view, R.id.actionbarLayout, "field 'actionbarLayout'");
        activity.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        activity.ivAvatar = Utils.findRequiredViewAsType(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        // The field name differs from the id: the badge grid's id is assigned to recyclerView.
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.badgeRecyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.radarRecyclerView = Utils.findRequiredViewAsType(view, R.id.radarRecyclerView, "field 'radarRecyclerView'", RecyclerView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        activity.shadowLayout = Utils.findRequiredViewAsType(view, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
        // flEnd is not stored on the activity; it is kept here only so that unbind can remove its
        // listener.
        flEndView = Utils.findRequiredView(view, R.id.flEnd, "method 'onClick'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap calls onClick once.
        flEndView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VipInfoActivity activity = this.activity;
        // Reading the field into a local variable and then setting this.activity to null makes a
        // second unbind throw instead of clearing the fields twice.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.ivBack = null;
        activity.ivEnd = null;
        activity.tvName = null;
        activity.tvGameNumber = null;
        activity.tvLevel = null;
        activity.tvRecharge = null;
        activity.space = null;
        activity.spaceShare = null;
        activity.radarChart = null;
        activity.actionbarLayout = null;
        activity.scrollView = null;
        activity.ivAvatar = null;
        activity.recyclerView = null;
        activity.radarRecyclerView = null;
        activity.tvTitle = null;
        activity.shadowLayout = null;
        // Removes the listener, which refers to the activity, so the view no longer reaches the
        // activity.
        flEndView.setOnClickListener(null);
        flEndView = null;
    }
}
