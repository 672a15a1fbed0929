/*
 * Butter Knife binding for DialogDownLoad. It assigns the donut progress view and the status
 * TextView from the inflated layout to the dialog's fields. It also wires the close icon, through
 * a debouncing listener, to DialogDownLoad.onClick. unbind nulls those fields and the listener,
 * and it throws if the bindings were already cleared.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.progress.DonutProgress;

public class DialogDownLoad_ViewBinding implements Unbinder {
    private DialogDownLoad target;

    private View viewIvClose;

    public DialogDownLoad_ViewBinding(DialogDownLoad target, View source) {
        this.target = target;

        // The view under this id must be a DonutProgress, or binding throws.
        target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donutProgress, "field 'donutProgress'", DonutProgress.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);

        viewIvClose = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        viewIvClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogDownLoad target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first lets the null check above catch a second unbind.
        this.target = null;

        target.donutProgress = null;
        target.tvDownload = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
