/*
 * Binds ReceiveActivity's views from source by id and sends clicks on the copy icon, the address
 * row and the save view to target.onClick through debouncing listeners. The constructor fills the
 * activity's fields and keeps the three clickable views, and unbind clears both. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.lannevo.gamecommunity.ui.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class ReceiveActivity_ViewBinding implements Unbinder {
    private ReceiveActivity target;
    private View copyView;
    private View addressView;
    private View saveView;

    public ReceiveActivity_ViewBinding(final ReceiveActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.statusLayout = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout'");
        View view;
        // The string only names the binding in the exception thrown when the id is missing; these
        // three views have no activity field and are kept only so unbind can detach them.
        view = Utils.findRequiredView(source, R.id.ivCopy, "method 'onClick'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAddress, "method 'onClick'");
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReceiveActivity target = this.target;
        // target is cleared before anything else, so a repeat call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvAddress = null;
        target.ivQrCode = null;
        target.ivLogo = null;
        target.statusLayout = null;

        // Removing the listeners stops these views from holding anonymous classes that reference
        // the activity.
        copyView.setOnClickListener(null);
        copyView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
