/*
 * Binds DialogToken's button and tvContent fields from a source view and routes clicks on button
 * and ivClose to DialogToken.onClick. unbind clears those fields and listeners and may run only
 * once per binding.
 */
package com.lannevo.gamecommunity.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogToken_ViewBinding implements Unbinder {
    private DialogToken target;

    /**
     * These hold the two clickable views so that unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View view2131296352;
    private View view2131296520;

    public DialogToken_ViewBinding(final DialogToken target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so the layout must contain button,
        // tvContent and ivClose.
        view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
        target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
        view2131296352 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        view2131296520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DialogToken target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
        target.tvContent = null;

        view2131296352.setOnClickListener(null);
        view2131296352 = null;
        view2131296520.setOnClickListener(null);
        view2131296520 = null;
    }
}
