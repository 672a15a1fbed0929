/*
 * Dialog fragment showing a points award taken from its arguments. initViews fills the two texts,
 * lets a tap on the content dismiss, and posts autoDismiss on rootView; onDestroyView removes that
 * post, and onDismiss passes the close on to the optional listener.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;

/**
 * Shows the points just earned ("+N") and what for; it closes by itself after two seconds or on a
 * tap, and then tells the dismiss listener.
 */
public class DialogScore extends BaseDialogFragment {

    private static final long SHOW_TIME = 2000;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Checks that the fragment is still added and not being removed, so a dialog already closed by
     * a tap is not dismissed twice; dismissAllowingStateLoss lets it run even after the state has
     * been saved.
     */
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            if (isAdded() && !isRemoving()) {
                dismissAllowingStateLoss();
            }
        }
    };

    public static DialogScore newInstance(int points, String type) {
        DialogScore dialog = new DialogScore();
        Bundle args = new Bundle();
        args.putInt("common_intent_data", points);
        args.putString("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_score;
    }

    @Override
    public void initViews() {
        getDialog().setCanceledOnTouchOutside(true);
        Bundle args = getArguments();
        // Points are formatted through share_score_points; the type text is shown as given.
        if (args != null) {
            ((TextView) rootView.findViewById(R.id.tvScore)).setText(getString(R.string.share_score_points, args.getInt("common_intent_data")));
            ((TextView) rootView.findViewById(R.id.tvType)).setText(args.getString("type"));
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Posted on rootView so onDestroyView can cancel it through the same view.
        rootView.postDelayed(autoDismiss, SHOW_TIME);
    }

    @Override
    public void onDestroyView() {
        // Removed before super so a pending dismiss cannot run once the view is torn down.
        rootView.removeCallbacks(autoDismiss);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached by a tap, the timer or any other close; the listener hears of it after
        // DialogFragment's own handling.
        super.onDismiss(dialog);
        // A screen that closes while the dialog shows closes it too; the fragment is gone by then.
        if (dismissListener != null && isAdded()) {
            dismissListener.onDismiss(dialog);
        }
    }
}
