/*
 * Full-screen dialog that tells the user the reward for a support vote, built from a VoteLimit
 * passed in through its arguments. newInstance stores the VoteLimit in the bundle. initViews reads
 * it back to fill in the score and the description, then starts a looping badge animation. The
 * close button dismisses the dialog.
 */
package com.lannevo.gamecommunity.ui.project.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.project.VoteLimit;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;

public class DialogSupport extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        // The no-title feature has to be requested before the dialog's content is set, so it
        // happens here when the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_support;
    }

    public static DialogSupport newInstance(VoteLimit rewardBean) {
        Bundle bundle = new Bundle();
        DialogSupport fragment = new DialogSupport();
        // This key must match the one read back in initViews.
        bundle.putParcelable("common_intent_data", rewardBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvDescribe)
    TextView tvDescribe;
    @BindView(R.id.lottie)
    LottieAnimationView lottie;

    @Override
    public void initViews() {

        getDialog().setCanceledOnTouchOutside(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            VoteLimit rewardBean = arguments.getParcelable("common_intent_data");
            // Shows the vote value with a leading plus sign, so a vote of 5 appears as +5.
            tvScore.setText(String.valueOf("+" + rewardBean.getVote()));
            // The limit fills the placeholder in the support_tip string.
            tvDescribe.setText(String.format(getString(R.string.support_tip), "" + rewardBean.getMax()));
        }
        lottie.setSpeed(0.25f);
        // A repeat count of -1 loops the animation with no end, here at a quarter of normal speed.
        lottie.setRepeatCount(-1);
        // The animation file loads asynchronously, and it plays only if the composition loaded.
        LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/badge.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (composition != null) {
                    lottie.setComposition(composition);
                    lottie.playAnimation();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done after the superclass call, when the dialog window is available; the flags let the
        // content lay out behind the system bars, and the size fills the screen.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @OnClick({R.id.ivClose})
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        }
    }
}
