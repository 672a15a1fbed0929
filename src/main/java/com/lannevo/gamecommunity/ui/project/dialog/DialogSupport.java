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
import com.airbnb.lottie.e_2;
import com.airbnb.lottie.i;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.project.VoteLimit;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;

public class DialogSupport extends BaseDialogFragment {
    @Override
    public Dialog c(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(p(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_support;
    }

    /**
     * The VoteLimit is stored under "common_intent_data". initViews reads it back with the same
     * key, so the two must match.
     */
    public static DialogSupport newInstance(VoteLimit rewardBean) {
        Bundle bundle = new Bundle();
        DialogSupport fragment = new DialogSupport();
        bundle.putParcelable("common_intent_data", rewardBean);
        fragment.g(bundle);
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

        e().setCanceledOnTouchOutside(true);
        Bundle arguments = l();
        if (arguments != null) {
            VoteLimit rewardBean = arguments.getParcelable("common_intent_data");
            // The vote count is shown with a leading plus. For example, a vote of 5 displays "+5".
            tvScore.setText(String.valueOf("+" + rewardBean.getVote()));
            // The maximum is formatted into the support_tip string as text.
            tvDescribe.setText(String.format(a(R.string.support_tip), "" + rewardBean.getMax()));
        }
        // The animation plays at a quarter of normal speed and repeats without end (-1).
        lottie.setSpeed(0.25f);
        lottie.setRepeatCount(-1);
        e_2.a_2.a(n(), "lottie/badge.json", new i() {
            @Override
            public void a(e_2 composition) {
                // A null composition leaves the animation view empty instead of failing.
                if (composition != null) {
                    lottie.setComposition(composition);
                    lottie.b();
                }
            }
        });
    }

    @Override
    public void h() {
        super.h();
        // Lays the content out behind the system bars, and the next line makes the window fill the
        // screen.
        e().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        e().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @OnClick({R.id.ivClose})
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            r_();
        }
    }
}
