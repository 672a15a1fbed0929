/*
 * Shows a loading dialog with an optional message that closes itself after 30 seconds. Its own
 * show and dismiss listeners start a countdown when it is shown and cancel that countdown when it
 * is dismissed. If the countdown ends while the dialog is still showing, it dismisses the dialog
 * and then calls the optional timeout listener.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    private final int timeoutSeconds = 30;
    private Context context;
    private CountDownTimer timer;
    private OnTimeoutListener timeoutListener;
    private String message;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTheme);
        this.context = context;
        // Dialog holds only one listener of each kind, so setting another show or dismiss listener
        // from outside replaces these and turns off the timeout.
        this.setOnShowListener(this);
        this.setOnDismissListener(this);
    }

    public LoadingDialog(Context context, OnTimeoutListener listener) {
        this(context);
        this.timeoutListener = listener;
    }

    /**
     * Keeps the message for onCreate and, once the view exists, shows it right away; a null or
     * empty message leaves the current text unchanged.
     */
    public void setMessage(String msg) {
        message = msg;
        if (null != messageView && !TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
        this.setContentView(contentView);
        this.messageView = (TextView) contentView.findViewById(R.id.tv_msg);
        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(this.message);
        }
    }

    public void onShow(DialogInterface dialog) {
        // Each show creates a new 30000 ms timer that ticks every second, so reopening the dialog
        // restarts the full wait; the ticks do nothing.
        this.timer = new CountDownTimer(30000L, 1000L) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The isShowing check skips a finish that arrives late; dismiss runs first, and
                // its onDismiss cancels this timer.
                if(LoadingDialog.this.isShowing()) {
                    LoadingDialog.this.dismiss();
                    if(null != LoadingDialog.this.timeoutListener) {
                        LoadingDialog.this.timeoutListener.onTimeout();
                    }
                }
            }
        };
        this.timer.start();
    }

    public void onDismiss(DialogInterface dialog) {
        if(null != this.timer) {
            this.timer.cancel();
        }
    }

    public interface OnTimeoutListener {
        void onTimeout();
    }
}
