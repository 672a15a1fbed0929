/*
 * Connects VipInfoDialogFragment to its inflated view. The constructor looks up each required view
 * by id and assigns it to the matching fragment field. It also routes the four button clicks to
 * onClick and the QR long press to onLongClick. unbind clears those fields and removes the
 * listeners it set, and it may run only once.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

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

public class VipInfoDialogFragment_ViewBinding implements Unbinder {
    private VipInfoDialogFragment target;

    /**
     * These views are kept only so unbind can remove the listeners installed on them.
     */
    private View viewWechatFriend;
    private View viewWechatGroup;
    private View viewSave;
    private View viewCancel;
    private View viewQrCode;

    /**
     * Every lookup is required, so a layout missing any of these ids fails here rather than
     * leaving a null field.
     */
    public VipInfoDialogFragment_ViewBinding(final VipInfoDialogFragment target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tvGameNumber = Utils.findRequiredViewAsType(source, R.id.tvGameNumber, "field 'tvGameNumber'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
        target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tvRecharge, "field 'tvRecharge'", TextView.class);
        target.clBottom = Utils.findRequiredView(source, R.id.clBottom, "field 'clBottom'");
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);

        target.radarChart = Utils.findRequiredViewAsType(source, R.id.radarChart, "field 'radarChart'", RadarChart.class);

        // The field recyclerView is bound to the badgeRecyclerView id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.badgeRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.radarRecyclerView = Utils.findRequiredViewAsType(source, R.id.radarRecyclerView, "field 'radarRecyclerView'", RecyclerView.class);
        viewWechatFriend = Utils.findRequiredView(source, R.id.rlWechatFriend, "method 'onClick'");
        // The debouncing listener drops clicks until a re-enable it posted on the main thread has
        // run. A quick double tap therefore does not start two captures.
        viewWechatFriend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewWechatGroup = Utils.findRequiredView(source, R.id.rlWechatGroup, "method 'onClick'");
        viewWechatGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewSave = Utils.findRequiredView(source, R.id.rlSave, "method 'onClick'");
        viewSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewCancel = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        viewCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewQrCode = Utils.findRequiredView(source, R.id.ivQrCode, "method 'onLongClick'");
        // A plain listener with no debouncing. Its return value comes from the fragment, which
        // always consumes the long press.
        viewQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VipInfoDialogFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scrollView = null;
        target.tvGameNumber = null;
        target.tvLevel = null;
        target.tvRecharge = null;
        target.clBottom = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.radarChart = null;
        target.recyclerView = null;
        target.radarRecyclerView = null;

        // Removing the listeners drops the views' references to the fragment.
        viewWechatFriend.setOnClickListener(null);
        viewWechatFriend = null;
        viewWechatGroup.setOnClickListener(null);
        viewWechatGroup = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewQrCode.setOnLongClickListener(null);
        viewQrCode = null;
    }
}
