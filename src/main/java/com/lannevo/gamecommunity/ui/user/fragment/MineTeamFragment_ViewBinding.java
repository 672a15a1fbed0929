/*
 * Connects the views of a MineTeamFragment to its fields and click handler, and later undoes that.
 * The constructor looks up sixteen views by id in the inflated source view and assigns them to the
 * fragment's fields. It sends clicks from six views, one of which is also a field, to the
 * fragment's single onClick method. unbind must run once after the fragment's view is gone: it
 * clears every field and listener so the fragment no longer holds the old views.
 */
package com.lannevo.gamecommunity.ui.user.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineTeamFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MineTeamFragment target;

    /**
     * These six references exist only so unbind can remove the click listeners; apart from
     * tvTotalProfit, the fragment has no field for these views.
     */
    private View viewBack;
    private View viewDialog;
    private View viewFlEnd;
    private View viewInvite;
    private View viewMoney;
    private View viewTotalProfit;

    public MineTeamFragment_ViewBinding(final MineTeamFragment target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, naming the field in the quoted text,
        // when the id is absent from source. The AsType variants also throw when the view is not
        // of the given class, so a layout mismatch fails at bind time instead of later with a null
        // or cast error.
        target.actionbar = Utils.findRequiredView(source, R.id.actionbarLayout, "field 'actionbar'");
        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvTeamSingleRecharge = Utils.findRequiredViewAsType(source, R.id.teamSingleRecharge, "field 'tvTeamSingleRecharge'", TextView.class);
        target.tvTeamRecharge = Utils.findRequiredViewAsType(source, R.id.teamRecharge, "field 'tvTeamRecharge'", TextView.class);
        target.tvTeamRebateRecharge = Utils.findRequiredViewAsType(source, R.id.teamRebateRecharge, "field 'tvTeamRebateRecharge'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        // tvTotalProfit is looked up once and then cast, so the fragment field and the click
        // listener refer to the same view object.
        viewTotalProfit = Utils.findRequiredView(source, R.id.tvTotalProfit, "field 'tvTotalProfit' and method 'onClick'");
        target.tvTotalProfit = Utils.castView(viewTotalProfit, R.id.tvTotalProfit, "field 'tvTotalProfit'", TextView.class);
        // DebouncingOnClickListener drops further clicks until a reset posted to the main thread
        // has run, so a fast double tap reaches onClick once. All six listeners call the same
        // target.onClick, so the fragment has to tell the views apart by v.getId().
        viewTotalProfit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvUpgrade = Utils.findRequiredViewAsType(source, R.id.tvUpgrade, "field 'tvUpgrade'", TextView.class);
        target.shadowLayout = Utils.findRequiredView(source, R.id.shadowLayout, "field 'shadowLayout'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // flEnd, tvInvite, tvBack, money and tvDialog are bound only for clicks, so the quoted
        // text names just the method.
        viewFlEnd = Utils.findRequiredView(source, R.id.flEnd, "method 'onClick'");
        viewFlEnd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewInvite = Utils.findRequiredView(source, R.id.tvInvite, "method 'onClick'");
        viewInvite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewBack = Utils.findRequiredView(source, R.id.tvBack, "method 'onClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewMoney = Utils.findRequiredView(source, R.id.money, "method 'onClick'");
        viewMoney.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewDialog = Utils.findRequiredView(source, R.id.tvDialog, "method 'onClick'");
        viewDialog.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineTeamFragment target = this.target;
        // A second call throws. target is cleared before anything else so that such a repeat is
        // caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from keeping the destroyed view tree reachable.
        target.actionbar = null;
        target.space = null;
        target.collapsingToolbarLayout = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tvTeamSingleRecharge = null;
        target.tvTeamRecharge = null;
        target.tvTeamRebateRecharge = null;
        target.ivAvatar = null;
        target.ivLevel = null;
        target.tvName = null;
        target.tvNumber = null;
        target.tvTotalProfit = null;
        target.tvUpgrade = null;
        target.shadowLayout = null;
        target.tvTitle = null;

        // Each listener is removed before its reference is dropped, so a view that is still
        // attached can no longer call into the fragment.
        viewTotalProfit.setOnClickListener(null);
        viewTotalProfit = null;
        viewFlEnd.setOnClickListener(null);
        viewFlEnd = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMoney.setOnClickListener(null);
        viewMoney = null;
        viewDialog.setOnClickListener(null);
        viewDialog = null;
    }
}
