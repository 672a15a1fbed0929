/*
 * Binds MineTeamActivity's pager, two tab containers, icons and labels from the inflated view.
 * Clicks on clPartner and clTeam go through debounced listeners to source.onClick. The two tab
 * views are also held in private fields, so unbind can remove their listeners after clearing the
 * activity's fields. unbind may run only once; a second call throws because target is already
 * null.
 */
package com.lannevo.gamecommunity.ui.user;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class MineTeamActivity_ViewBinding implements Unbinder {
    private MineTeamActivity target;

    private View clPartnerView;
    private View clTeamView;

    public MineTeamActivity_ViewBinding(final MineTeamActivity source, View view) {
        this.target = source;
        source.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // If clPartner is missing, both the field and the onClick method are named in the error.
        // castView then checks that the view is a ConstraintLayout.
        View clRank = Utils.findRequiredView(view, R.id.clPartner, "field 'clPartner' and method 'onClick'");
        source.clPartner = Utils.castView(clRank, R.id.clPartner, "field 'clPartner'", ConstraintLayout.class);
        clPartnerView = clRank;
        clRank.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                source.onClick(p0);
            }
        });
        View clMine = Utils.findRequiredView(view, R.id.clTeam, "field 'clTeam' and method 'onClick'");
        source.clTeam = Utils.castView(clMine, R.id.clTeam, "field 'clTeam'", ConstraintLayout.class);
        clTeamView = clMine;
        clMine.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                source.onClick(p0);
            }
        });
        source.ivTeam = Utils.findRequiredViewAsType(view, R.id.ivTeam, "field 'ivTeam'", ImageView.class);
        source.ivPartner = Utils.findRequiredViewAsType(view, R.id.ivPartner, "field 'ivPartner'", ImageView.class);
        source.tvTeam = Utils.findRequiredViewAsType(view, R.id.tvTeam, "field 'tvTeam'", TextView.class);
        source.tvPartner = Utils.findRequiredViewAsType(view, R.id.tvPartner, "field 'tvPartner'", TextView.class);
    }

    public void unbind() {
        MineTeamActivity source = this.target;
        if (source == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        source.viewPager = null;
        source.clPartner = null;
        source.clTeam = null;
        source.ivTeam = null;
        source.ivPartner = null;
        source.tvTeam = null;
        source.tvPartner = null;

        // Detaching the listeners drops the anonymous DebouncingOnClickListener instances, which
        // reference the activity.
        clPartnerView.setOnClickListener(null);
        clPartnerView = null;
        clTeamView.setOnClickListener(null);
        clTeamView = null;
    }
}
