/*
 * Butter Knife binding for DialogBadgeMine. It assigns the title, content, badge image and Lottie
 * view from the inflated layout to the dialog's fields. It also routes btnSubmit clicks through a
 * debouncing listener to DialogBadgeMine.onClick. unbind clears those fields and the listener so
 * the dialog no longer holds the released views, and it throws if called a second time.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevo.gamecommunity.R;

public class DialogBadgeMine_ViewBinding implements Unbinder {
    private DialogBadgeMine target;

    private View viewBtnSubmit;

    public DialogBadgeMine_ViewBinding(DialogBadgeMine target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.ivBadge = Utils.findRequiredViewAsType(source, R.id.ivBadge, "field 'ivBadge'", ImageView.class);
        // The lottie id must resolve to a LottieAnimationView; a missing view or a different type
        // throws during binding.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottieAnimationView'", LottieAnimationView.class);

        // The description string names the bound method, so a missing btnSubmit produces a
        // readable error message.
        viewBtnSubmit = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
        viewBtnSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogBadgeMine target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the views makes a repeated unbind fail fast with
        // IllegalStateException.
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.ivBadge = null;
        target.lottieAnimationView = null;

        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
