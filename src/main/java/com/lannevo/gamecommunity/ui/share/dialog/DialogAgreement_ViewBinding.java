/*
 * Butter Knife binding for DialogAgreement. The constructor looks up the title and content
 * TextViews in the inflated layout and assigns them to the dialog's fields. It also attaches
 * debouncing click listeners to both buttons, which forward to DialogAgreement.onClick. unbind
 * reverses this by nulling the fields and listeners, and it may be called only once.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogAgreement_ViewBinding implements Unbinder {

    private DialogAgreement target;
    private View viewBtnDecline;
    private View viewBtnAccept;

    public DialogAgreement_ViewBinding(DialogAgreement target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or is not a TextView,
        // so the layout and the field types must agree.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);

        viewBtnDecline = Utils.findRequiredView(source, R.id.btnDecline, "method 'onClick'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, then forwards to the dialog.
        viewBtnDecline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewBtnAccept = Utils.findRequiredView(source, R.id.btnAccept, "method 'onClick'");
        viewBtnAccept.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied and then cleared, so a second unbind call hits the null check and
        // throws instead of touching released views.
        DialogAgreement target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;

        viewBtnDecline.setOnClickListener(null);
        viewBtnDecline = null;
        viewBtnAccept.setOnClickListener(null);
        viewBtnAccept = null;
    }
}
