/*
 * Binds TransferActivity's views from source by id and routes taps on the title, the clear icon,
 * the scan icon and the confirm button to target.onClick through debouncing listeners. The
 * constructor fills the activity's fields and keeps the four clickable views, and unbind clears
 * both. unbind may run once; a second call throws IllegalStateException.
 */
package com.lannevo.gamecommunity.ui.asset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class TransferActivity_ViewBinding implements Unbinder {
    private TransferActivity target;

    private View titleView;
    private View closeView;
    private View scanView;
    private View conformView;

    public TransferActivity_ViewBinding(final TransferActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; castView then checks the view's
        // type, and the string names the binding in the exception thrown on failure.
        view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRealAmount = Utils.findRequiredViewAsType(source, R.id.tvRealAmount, "field 'tvRealAmount'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.etTransfer = Utils.findRequiredViewAsType(source, R.id.etTransfer, "field 'etTransfer'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onClick'");
        target.ivScan = Utils.castView(view, R.id.ivScan, "field 'ivScan'", ImageView.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        // btnConform has no field on the activity, so only the view is kept here for unbind.
        view = Utils.findRequiredView(source, R.id.btnConform, "method 'onClick'");
        conformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TransferActivity target = this.target;
        // target is cleared before the fields, so a repeat call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRealAmount = null;
        target.tvBalance = null;
        target.etTransfer = null;
        target.etAddress = null;
        target.tvFee = null;
        target.ivClose = null;
        target.ivScan = null;
        target.space = null;

        // Removing the listeners stops these views from holding anonymous classes that reference
        // the activity.
        titleView.setOnClickListener(null);
        titleView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        conformView.setOnClickListener(null);
        conformView = null;
    }
}
