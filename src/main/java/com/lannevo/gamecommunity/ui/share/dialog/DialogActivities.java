/*
 * A full-screen dialog that runs a reward draw. The dialog opens with the button disabled; the
 * presenter created in initViews asks for the number of remaining draws, which arrives through
 * updateRewardCount and decides whether the button is enabled. A button tap asks the presenter for
 * a reward. The result comes back through onRewardReceived, which slides the cover away, and the
 * cover's end starts the slot view rolling. When the slot reports onReached, the slot slides out
 * and the reward panel slides in. rewardCount is the state every callback reads to choose the
 * button's image and enabled flag.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.net.api.AppUrls;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseDialogFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.index.presenter.ActivitiesPresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.ActivitiesPresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.ActivitiesView;
import com.lannevo.gamecommunity.ui.share.view.SlotImageView;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

public class DialogActivities extends BaseDialogFragment implements ActivitiesView {

    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.clReward)
    View clReward;
    @BindView(R.id.tvReward)
    TextView tvReward;
    @BindView(R.id.ivButton)
    ImageView ivButton;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.slotImage)
    SlotImageView slotImage;


    /**
     * Each field holds the last animation of its kind; only scaleAnimation is read back, by
     * cancelPressAnimation.
     */
    private TranslateAnimation rewardAnimation;
    private TranslateAnimation slotAnimation;
    private TranslateAnimation coverAnimation;
    private ScaleAnimation scaleAnimation;

    private ActivitiesPresenter presenter;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Remaining draws. It is seeded from the "common_intent_data" argument, replaced by
     * updateRewardCount and lowered by one per received reward; zero means the button is greyed
     * and disabled.
     */
    private int rewardCount;

    /**
     * Sets no arguments, so getArguments() is null in initViews and rewardCount stays 0 until
     * updateRewardCount supplies it.
     */
    public static DialogActivities create() {
        return new DialogActivities();
    }

    private void startRewardAnimation() {
        // The panel starts one panel-height below its laid-out place and rises into it over 300
        // ms; getHeight() is 0 before layout, which would make the move empty.
        rewardAnimation = new TranslateAnimation(0, 0, clReward.getHeight(), 0);
        rewardAnimation.setDuration(300);
        rewardAnimation.setInterpolator(accelerateDecelerateInterpolator);
        clReward.startAnimation(rewardAnimation);
    }

    private void startSlotAnimation() {
        // Slides the slot up by its own height; without fillAfter it snaps back to its place when
        // the animation ends.
        slotAnimation = new TranslateAnimation(0, 0, 0, -slotImage.getHeight());
        slotAnimation.setDuration(300);
        slotAnimation.setInterpolator(accelerateDecelerateInterpolator);
        slotImage.startAnimation(slotAnimation);

    }

    private void startCoverAnimation() {
        // The cover rises by its full height and, with fillAfter, stays off-screen; the slot only
        // starts rolling from onAnimationEnd, after the cover has cleared.
        coverAnimation = new TranslateAnimation(0, 0, 0, -ivCover.getHeight());
        coverAnimation.setDuration(300);
        coverAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slotImage.startRolling(10);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        coverAnimation.setInterpolator(accelerateDecelerateInterpolator);
        coverAnimation.setFillAfter(true);

        ivCover.startAnimation(coverAnimation);
    }

    private static final Interpolator linearInterpolator = new LinearInterpolator();

    private static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();


    /**
     * Scales the pressed view to 85% around its centre in 100 ms; with no fillAfter it returns to
     * full size afterwards.
     */
    private void playPressAnimation(final View target) {
        cancelPressAnimation(target);
        scaleAnimation = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.85f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setInterpolator(linearInterpolator);
        target.startAnimation(scaleAnimation);
    }

    private void cancelPressAnimation(final View target) {
        // Null until the first press.
        if (null != scaleAnimation) {
            scaleAnimation.cancel();
        }
    }


    /**
     * Stores the count under the same key initViews reads; fragment arguments are kept when the
     * system re-creates the fragment.
     */
    public static DialogActivities newInstance(int rewardCount) {
        DialogActivities fragment = new DialogActivities();
        Bundle bundle = new Bundle();
        bundle.putInt("common_intent_data", rewardCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the close-button path in onClick calls this listener, and it passes null as the dialog.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the dialog's scale-in/fade-out
        // theme.
        setStyle(0, R.style.DialogScaleInFadeOut);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_activities;
    }


    @Override
    public void initViews() {
        //获得活动数量，初始化取值展示用
        if (getArguments() != null) {
            // For example, an argument of 3 shows the count text with "3".
            rewardCount = getArguments().getInt("common_intent_data");
            if (rewardCount > 0) {
                clReward.setVisibility(View.VISIBLE);
                ivButton.setEnabled(true);
                tvCount.setText(getString(R.string.activities_count, String.valueOf(rewardCount)));
            }


        } else {
            clReward.setVisibility(View.INVISIBLE);
            ivButton.setEnabled(false);
        }


        // The presenter is created before requestActivitiesCount below, which needs it.
        presenter = new ActivitiesPresenterImpl(this, this);
        tvRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRule.getPaint().setAntiAlias(true);

        // Whatever the argument held, the dialog opens with the reward panel hidden and a greyed,
        // disabled button. Only updateRewardCount, updateButtonState or onRewardReceived turn the
        // button back on.
        clReward.setVisibility(View.INVISIBLE);
        ivButton.setEnabled(false);
        ivButton.setImageResource(R.drawable.ic_activites_button_unenable);

        // By the time the slot stops, onRewardReceived has already set tvReward, so the panel that
        // slides in shows the new value.
        slotImage.setOnAnimationListener(new SlotImageView.AnimationListener() {
            @Override
            public void onReached() {
                clReward.setVisibility(View.VISIBLE);
                startSlotAnimation();
                startRewardAnimation();
            }
        });

        // The count is requested last, after the views and the slot listener are ready for its
        // callbacks.
        presenter.requestActivitiesCount();

    }

    @Override
    public void onRewardReceived(String rewardValue) {
        // With 3 draws a reward leaves 2 and re-enables the button that onClick disabled; with 1
        // it drops to 0 and the button stays greyed and disabled.
        rewardCount--;
        if (rewardCount == 0) {
            ivButton.setImageResource(R.drawable.ic_activites_button_unenable);
            ivButton.setEnabled(false);
        } else {
            ivButton.setImageResource(R.drawable.ic_activites_button);
            ivButton.setEnabled(true);
        }
        tvCount.setText(getString(R.string.activities_count, String.valueOf(rewardCount)));

        tvReward.setText(String.valueOf(rewardValue + "ETH"));
        // Hides the previous reward while the cover and slot animate; onReached shows the panel
        // again.
        clReward.setVisibility(View.INVISIBLE);
        startCoverAnimation();

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog itself with the same theme and no title bar; the window's size is set
        // later, in onStart.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogScaleInFadeOut);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void updateRewardCount(int rewardCount) {
        // Replaces the count outright rather than adjusting it, then derives the button state and
        // text from it.
        this.rewardCount = rewardCount;
        if (rewardCount == 0) {
            ivButton.setImageResource(R.drawable.ic_activites_button_unenable);
            ivButton.setEnabled(false);
        } else {
            ivButton.setImageResource(R.drawable.ic_activites_button);
            ivButton.setEnabled(true);
        }
        tvCount.setText(getString(R.string.activities_count, String.valueOf(rewardCount)));

    }

    /**
     * Restores the button from the current count without changing it, undoing the disable done in
     * onClick when draws remain.
     */
    @Override
    public void updateButtonState() {
        if (rewardCount == 0) {
            ivButton.setImageResource(R.drawable.ic_activites_button_unenable);
            ivButton.setEnabled(false);
        } else {
            ivButton.setImageResource(R.drawable.ic_activites_button);
            ivButton.setEnabled(true);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window is stretched to full screen and centred each time the
        // dialog becomes visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Immersive mode with hidden status and navigation bars keeps the bars away until the user
        // swipes from an edge.
        getDialog().getWindow().getDecorView().
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        // Removed before the views go away, so a slot that stops later does not start animations
        // on views that are being destroyed.
        slotImage.setOnAnimationListener(null);
        super.onDestroyView();
    }

    @OnClick({R.id.ivClose, R.id.ivButton, R.id.tvRule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // dismiss() does not call the stored listener, so the listener is invoked here by
                // hand.
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss(null);
                }
                break;
            case R.id.ivButton:
                playPressAnimation(ivButton);
                // Disabled at once so a second tap cannot send another reward request before the
                // result arrives.
                ivButton.setEnabled(false);
                presenter.requestReward();
                break;
            case R.id.tvRule:
                // Opens the rules page in WebViewActivity, with the user id passed as the token
                // query parameter.
                ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, AppUrls.ACTIVITIES_RULE_URL + "?token=" + AppSettings.getInstance().getUserId());
                break;
        }
    }
}
