/*
 * Draws a full-screen medal overlay by adding itself to the activity's content view: a fading
 * mask, a looping Lottie animation, and a badge image, title and description for one medal from a
 * list. display inflates the content on first use and reuses it later. show uses position 0 and
 * shows everything at once; showAt hides the content and hands the badge to the listener after 500
 * ms. hide fades out and detaches, and the attached flag blocks another display until the overlay
 * is removed.
 */
package com.lannevo.gamecommunity.ui.share.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.TintContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.utils.GlideUtils;

import java.util.List;

public class MedalPopupView extends FrameLayout implements View.OnClickListener {
    private View rootView;
    private View maskView;
    private View contentLayout;
    private LottieAnimationView lottieView;
    private ImageView badgeImage;
    private TextView titleText;
    private TextView contentText;
    private OnMedalChangeListener viewChangeListener;
    private List<MedalInfo> medals;
    /**
     * True from attachToActivity until removeFromActivity; while it is true, display returns
     * without doing anything.
     */
    private boolean attached;
    /**
     * Index into medals for the shown medal; display and setCurrentPosition set it, and the click
     * and delayed callbacks read it.
     */
    private int currentPosition;

    public MedalPopupView(Context context) {
        this(context, null);
    }

    public MedalPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast needs an Activity, so one TintContextWrapper layer is unwrapped first; any other
     * non-Activity context makes the cast throw ClassCastException.
     */
    private void attachToActivity() {
        Context context = getContext();
        if (getContext() instanceof TintContextWrapper) {
            context = ((TintContextWrapper)getContext()).getBaseContext();
        }
        Activity activity = (Activity)context;
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams parmas = new ViewGroup.LayoutParams(-1, -1);
        root.addView(this, parmas);
        attached = true;
    }

    public void removeFromActivity(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        root.removeView(this);
        attached = false;
    }

    /**
     * rootView fades out and is removed when the fade ends. The overlay leaves the activity at
     * once when getContext() is an Activity or a TintContextWrapper around one.
     */
    public void hide() {
        // The mask's fade gets rootView as its target, so when the fade ends it stops the Lottie
        // loop and removes rootView from this view; the field keeps rootView for reuse.
        if (rootView != null) {
            rootView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cancel_out));
            fadeView(maskView, false, rootView);
        }
        Context context = getContext();
        if (context instanceof TintContextWrapper) {
            context = ((TintContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            removeFromActivity((Activity) context);
        }
    }

    public void showAt(int position, List<MedalInfo> badgs) {
        display(true, position, badgs);
    }

    public void show(List<MedalInfo> badgs) {
        display(false, 0, badgs);
    }

    public void display(boolean animation, int position, List<MedalInfo> badgs) {
        if (attached) {
            return;
        }
        medals = badgs;
        currentPosition = position;
        attachToActivity();
        // On first use, the mask fade-in and the scale-in start on the mask's first global layout,
        // and the listener then removes itself so later layouts do not replay them; on later calls
        // the views exist, so both start directly.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.dialog_anim_badge, null);
            badgeImage = (ImageView) rootView.findViewById(R.id.ivBadge);
            lottieView = (LottieAnimationView) rootView.findViewById(R.id.lottie);
            contentLayout = rootView.findViewById(R.id.contentLayout);
            // Quarter speed, and a repeat count of -1 makes Lottie loop without end.
            lottieView.setSpeed(0.25F);
            titleText = (TextView) rootView.findViewById(R.id.tvTitle);
            contentText = (TextView) rootView.findViewById(R.id.tvContent);
            lottieView.setRepeatCount(-1);
            // Loads asynchronously; playback starts once loading finishes, and a null composition
            // leaves the view empty.
            LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/badge.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    if (composition != null) {
                        lottieView.setComposition(composition);
                        lottieView.playAnimation();
                    }
                }
            });

            maskView = rootView.findViewById(R.id.maskView);
            rootView.findViewById(R.id.btnSubmit).setOnClickListener(this);
            // Mask clicks reach onClick but are ignored there, so the mask takes the touches
            // without closing the overlay.
            maskView.setOnClickListener(this);
            maskView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fadeView(maskView, true, null);
                    rootView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cancel_in));
                    maskView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            fadeView(maskView, true, null);
            rootView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cancel_in));
        }
        // A position outside the list makes get throw IndexOutOfBoundsException here, after the
        // overlay has already been attached.
        if (titleText != null && contentText != null) {
            titleText.setText(badgs.get(getCurrentPosition()).getMedalName());
            contentText.setText(badgs.get(getCurrentPosition()).getDescription());
        }
        GlideUtils.loadWithPlaceholder(badgeImage, badgs.get(currentPosition).getMedalImg(), R.drawable.place_holder_default_post);
        // With animation, the content and Lottie view stay hidden and badgeRunnable runs 500 ms
        // later; without it, both show at once and a loaded composition plays again.
        if (animation) {
            contentLayout.setVisibility(GONE);
            lottieView.setVisibility(GONE);
            rootView.postDelayed(badgeRunnable, 500L);
        } else {
            lottieView.setVisibility(VISIBLE);
            contentLayout.setVisibility(VISIBLE);
        }
        if (!animation && lottieView != null && lottieView.getComposition() != null) {
            lottieView.playAnimation();
        }
        // Adds rootView only when it has no parent, which happens on first use or after hide's
        // fade has removed it.
        if (rootView != null && rootView.getParent() == null) {
            addView(rootView, generateDefaultLayoutParams());
        }
    }

    /**
     * A fade-in runs alpha 0 to 1 over 800 ms and a fade-out runs 1 to 0 over 300 ms; a non-null
     * targetView marks a closing fade, whose end stops the Lottie loop and removes targetView.
     */
    private void fadeView(View subjectView, boolean fadeIn, final View targetView) {
        int duration = fadeIn ? 800 : 300;
        float start = fadeIn ? 0.0F : 1.0F;
        float end = fadeIn ? 1.0F : 0.0F;
        AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (targetView != null) {
                    MedalPopupView.this.stopBadgeAnimation();
                    MedalPopupView.this.removeView(targetView);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        subjectView.startAnimation(alphaAnimation);
    }

    public void setOnViewChangeListener(OnMedalChangeListener onViewChangeListener) {
        this.viewChangeListener = onViewChangeListener;
    }

    /**
     * Only btnSubmit acts: it passes the badge view and the current medal to the listener when the
     * position lies inside the list.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btnSubmit) {
            return;
        }
        if (viewChangeListener != null && medals != null && medals.size() > currentPosition) {
            viewChangeListener.onMedalChanged(badgeImage, medals.get(currentPosition));
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Needs medals set by display first, since a null list throws NullPointerException; with 3
     * medals, positions 0 and 1 give true and position 2 gives false.
     */
    public boolean hasNext() {
        return currentPosition < medals.size() - 1;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Posted by display when animation is on; it checks the list bounds itself because the
     * position may change during the 500 ms wait.
     */
    protected Runnable badgeRunnable = new Runnable() {
        public void run() {
            if (viewChangeListener != null && badgeImage != null) {
                if (  medals != null && medals.size() > currentPosition) {
                    viewChangeListener.onMedalChanged(badgeImage, medals.get(currentPosition));
                }
            }
        }
    };

    public void stopBadgeAnimation() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    public interface OnMedalChangeListener {
        void onMedalChanged(View child, MedalInfo badgeInfo);
    }
}
