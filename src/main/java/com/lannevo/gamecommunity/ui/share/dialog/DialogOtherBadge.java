/*
 * Dialog fragment that shows one medal passed in through its arguments. newInstance stores the
 * MedalInfo under a key that initViews reads back, and initViews then fills the title, description
 * and image views of rootView, which must already hold the getLayoutId layout.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.utils.GlideUtils;

/**
 * Shows one medal (someone's, tapped in a list): its picture, name and description.
 */
public class DialogOtherBadge extends BaseDialogFragment {

    public static DialogOtherBadge newInstance(MedalInfo medalInfo) {
        DialogOtherBadge dialog = new DialogOtherBadge();
        Bundle args = new Bundle();
        args.putParcelable("common_intent_data", medalInfo);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_other_badge;
    }

    @Override
    public void initViews() {
        // A tap outside also closes it.
        getDialog().setCanceledOnTouchOutside(true);
        Bundle args = getArguments();
        // With no arguments or no medal the views keep the layout's content, and the button still
        // closes the dialog.
        MedalInfo medalInfo = args == null ? null : (MedalInfo) args.getParcelable("common_intent_data");
        if (medalInfo != null) {
            ((TextView) rootView.findViewById(R.id.tvTitle)).setText(medalInfo.getMedalName());
            ((TextView) rootView.findViewById(R.id.tvContent)).setText(medalInfo.getDescription());
            // The image is loaded from the medal's URL through GlideUtils.
            GlideUtils.loadUrl((ImageView) rootView.findViewById(R.id.ivBadge), medalInfo.getMedalImg());
        }
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
