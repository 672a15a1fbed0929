/*
 * Connects SignDialogFragment's annotated view fields and its click handler to views in the
 * inflated layout, and undoes this on unbind. The constructor looks up each view by id and fails
 * if a view is missing or has the wrong type. Clicks on btnNoticed go through a debouncing
 * listener to target.onClick. unbind may run only once; it clears the fields and the click
 * listener.
 */
package com.lannevo.gamecommunity.ui.user.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class SignDialogFragment_ViewBinding implements Unbinder {
    private SignDialogFragment target;

    private View viewBtnNoticed;

    public SignDialogFragment_ViewBinding(final SignDialogFragment target, View source) {
        this.target = target;

        target.itemLayout = Utils.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.tvSignContinuity = Utils.findRequiredViewAsType(source, R.id.tvSignContinuity, "field 'tvSignContinuity'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivScore = Utils.findRequiredViewAsType(source, R.id.ivScore, "field 'ivScore'", ImageView.class);
        // Keeps a reference to the button so that unbind can detach its listener.
        viewBtnNoticed = Utils.findRequiredView(source, R.id.btnNoticed, "method 'onClick'");
        // The debouncing listener drops rapid repeated taps, so a burst of taps does not start
        // several sign-ins.
        viewBtnNoticed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }


    @Override
    public void unbind() {
        SignDialogFragment target = this.target;
        // A second call to unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLayout = null;
        target.tvSignContinuity = null;
        target.recyclerView = null;
        target.ivScore = null;

        // The listener is detached before the reference is dropped, so the button no longer calls
        // back into the fragment.
        viewBtnNoticed.setOnClickListener(null);
        viewBtnNoticed = null;
    }
}
