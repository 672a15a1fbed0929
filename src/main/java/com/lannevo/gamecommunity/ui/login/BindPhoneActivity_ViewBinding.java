/*
 * Connects BindPhoneActivity's annotated fields to views found under a given root view and routes
 * clicks on five views to its onClick. The constructor looks up each view by id, checks its type
 * and keeps the clickable ones in fields. unbind reverses this by nulling the activity's fields
 * and removing the click listeners, after which the activity's own null checks see empty fields.
 */
package com.lannevo.gamecommunity.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.OutInLineView;
import com.lannevo.gamecommunity.ui.share.view.edit.XEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null state to reject a second call.
     */
    private BindPhoneActivity target;

    /**
     * Kept only so that unbind can remove the listeners set in the constructor.
     */
    private View tvSmsCodeView;
    private View tvReadMeView;
    private View tvAreaView;
    private View backView;
    private View bindButtonView;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        // The quoted description is used in the error message if the id is missing or the view has
        // a different type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", XEditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'etSmsCode'", XEditText.class);
        // Found as a plain View first, so the same reference serves both the typed field and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.tvSmsCode, "field 'tvSmsCode' and method 'onClick'");
        target.tvSmsCode = Utils.castView(view, R.id.tvSmsCode, "field 'tvSmsCode'", TextView.class);
        tvSmsCodeView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReadMe, "field 'tvReadMe' and method 'onClick'");
        target.tvReadMe = Utils.castView(view, R.id.tvReadMe, "field 'tvReadMe'", TextView.class);
        tvReadMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.etInviteCode, "field 'etInviteCode'", XEditText.class);
        view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onClick'");
        target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
        tvAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.phoneLine = Utils.findRequiredViewAsType(source, R.id.phoneLine, "field 'phoneLine'", OutInLineView.class);
        target.smsCodeLine = Utils.findRequiredViewAsType(source, R.id.smsCodeLine, "field 'smsCodeLine'", OutInLineView.class);
        target.inviteCodeLine = Utils.findRequiredViewAsType(source, R.id.inviteCodeLine, "field 'inviteCodeLine'", OutInLineView.class);

        // flBack and btnBind only need click handling, so no field of the activity is assigned for
        // them.
        view = Utils.findRequiredView(source, R.id.flBack, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnBind, "method 'onClick'");
        bindButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws here instead of failing on the listener fields that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etSmsCode = null;
        target.tvSmsCode = null;
        target.tvReadMe = null;
        target.etInviteCode = null;
        target.tvArea = null;
        target.phoneLine = null;
        target.smsCodeLine = null;
        target.inviteCodeLine = null;

        // Removing the listeners stops late clicks from reaching the detached activity.
        tvSmsCodeView.setOnClickListener(null);
        tvSmsCodeView = null;
        tvReadMeView.setOnClickListener(null);
        tvReadMeView = null;
        tvAreaView.setOnClickListener(null);
        tvAreaView = null;
        backView.setOnClickListener(null);
        backView = null;
        bindButtonView.setOnClickListener(null);
        bindButtonView = null;
    }
}
