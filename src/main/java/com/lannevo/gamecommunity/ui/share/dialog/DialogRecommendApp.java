/*
 * Two-button dialog fragment; both buttons end in dismiss, and only the submit button first hands
 * the host activity to SystemUtils.openMarket.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.utils.system.SystemUtils;

/**
 * Asks the user to rate the app: "去评分" opens the app's page in the phone's market (or the
 * fallback store), "以后再说" closes.
 */
public class DialogRecommendApp extends BaseDialogFragment {

    public static DialogRecommendApp newInstance() {
        return new DialogRecommendApp();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog in the scale-in style, with the title feature removed.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recommend_app;
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached; then the market is skipped
                // but the dialog still closes.
                if (getActivity() != null) {
                    SystemUtils.openMarket(getActivity());
                }
                dismiss();
            }
        });
        rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
