/*
 * Shows a bottom-anchored reply box. Its hint names the reply target taken from the arguments.
 * When the dialog appears, a posted task records a tracking event and opens the keyboard. The send
 * button rejects an empty field with a toast and a shake animation. Otherwise it passes the text
 * to SendListener, hides the keyboard and closes the dialog. The collapse control only hides the
 * keyboard and closes.
 */
package com.lannevo.gamecommunity.ui.community.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

/**
 * 回复dialog
 */

public class ReplyDialogFragment extends BaseDialogFragment {
    @BindView(R.id.etComment)
    EditText etComment;

    private SendListener sendListener;
    /**
     * Read from the arguments under "common_intent_data". A null or empty value leaves the
     * layout's own hint in place.
     */
    private String replyTarget;

    public static ReplyDialogFragment newInstance(String replyTarget) {
        ReplyDialogFragment f = new ReplyDialogFragment();
        Bundle args = new Bundle();
        args.putString("common_intent_data", replyTarget);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Unlike AllCommunityDialogFragment, this onStart uses the window without a null check.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.getScreenWidth(getActivity());
        params.gravity = Gravity.BOTTOM;
        getDialog().setCanceledOnTouchOutside(true);
        window.setAttributes(params);

    }

    @Override
    public int getLayoutId() {
        return R.layout.include_reply_big;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            replyTarget = getArguments().getString("common_intent_data");
            if (!TextUtils.isEmpty(replyTarget)) {
                // The hint is the reply string followed directly by the target, for example the
                // reply string plus "Alex".
                etComment.setHint(getString(R.string.reply) + replyTarget);
            }
        }
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Posting to etComment delays the event and keyboard request until the field's
                // message queue runs, after the dialog has been shown.
                etComment.post(new Runnable() {
                    @Override
                    public void run() {
                        EventTracker.trackEvent(getContext(), getString(R.string.event_community_comment));
                        DisplayUtils.showKeyboard(getContext(), etComment);
                    }
                });
            }
        });
    }

    @OnClick({R.id.flDown, R.id.btnSend})
    public void onClick(View view) {
        if (view.getId() == R.id.flDown) {
            hideKeyboard();
            dismiss();
        } else {
            // TextUtils.isEmpty only rejects zero-length text, so a reply of spaces only is still
            // sent.
            if (TextUtils.isEmpty(etComment.getText().toString())) {
                ToastUtils.showShort("请输入回复内容！");
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake);
                etComment.startAnimation(shake);
            } else {
                // With no listener, the text is dropped but the dialog still closes. The send
                // event is recorded only when a listener exists.
                if (sendListener != null) {
                    EventTracker.trackEvent(getContext(),getString(R.string.event_community_comment_send));
                    sendListener.onReplySend(etComment.getText().toString());
                }
                // The keyboard is hidden before dismiss, while the activity is still the target of
                // the hide call.
                hideKeyboard();
                dismiss();
            }
        }
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    private void hideKeyboard() {
        DisplayUtils.hideKeyboard(getActivity());
    }

    public interface SendListener {
        void onReplySend(String content);
    }
}
