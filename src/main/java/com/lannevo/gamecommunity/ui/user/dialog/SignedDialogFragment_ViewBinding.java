/*
 * Connects SignedDialogFragment's two text views and its button handler to the inflated layout.
 * Each view is required by id and type, and button clicks are debounced before they reach
 * target.onClick. unbind clears these references once and throws if called again.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class SignedDialogFragment_ViewBinding implements Unbinder {
    private SignedDialogFragment target;

    private View viewBtnNoticed;

    public SignedDialogFragment_ViewBinding(final SignedDialogFragment target, View source) {
        this.target = target;

        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
        target.tvSignContinuity = Utils.findRequiredViewAsType(source, R.id.tvSignContinuity, "field 'tvSignContinuity'", TextView.class);
        // Kept so that unbind can remove the click listener later.
        viewBtnNoticed = Utils.findRequiredView(source, R.id.btnNoticed, "method 'onClick'");
        viewBtnNoticed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }


    @Override
    public void unbind() {
        SignedDialogFragment target = this.target;
        // Clearing target first makes any later unbind call fail right here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSign = null;
        target.tvSignContinuity = null;

        viewBtnNoticed.setOnClickListener(null);
        viewBtnNoticed = null;
    }
}
