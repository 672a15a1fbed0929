/*
 * Butter Knife binding for DialogDayAnswer. It binds no fields, only debouncing click listeners on
 * the close icon and the quiz image, both forwarding to DialogDayAnswer.onClick. unbind detaches
 * the listeners and may be called only once.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;

public class DialogDayAnswer_ViewBinding implements Unbinder {

    private DialogDayAnswer target;

    private View viewIvClose;
    private View viewIvDayAnswer;

    public DialogDayAnswer_ViewBinding(DialogDayAnswer target, View source) {
        this.target = target;

        viewIvClose = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        viewIvClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the clicked view; onClick checks its id to decide between closing the
                // dialog and opening the quiz.
                target.onClick(v);
            }
        });

        viewIvDayAnswer = Utils.findRequiredView(source, R.id.ivDayAnswer, "method 'onClick'");
        viewIvDayAnswer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Because target is nulled just below, a second unbind trips this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvDayAnswer.setOnClickListener(null);
        viewIvDayAnswer = null;
    }
}
