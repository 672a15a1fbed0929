/*
 * Applies the adapter's skeleton effect to any view hierarchy, such as a whole screen, through
 * static calls. Walking a ViewGroup depth first, it paints empty, unstyled leaves with the
 * placeholder color, marks them through their tag, and optionally starts a repeating fade with a
 * staggered start. stopPlaceholderAnim walks the same tree to remove both the paint and the fade.
 * Subtrees rooted at the status, action bar and link views are skipped by every walk. Delays use a
 * fixed 150 ms step.
 */
package com.lannevo.gamecommunity.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;

public class PlaceholderUtils {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /**
     * A view qualifies only with no tag and no background, plus no text for a TextView or no
     * drawable for an ImageView. A painted view fails on a second call because its tag is now set.
     */
    static boolean isPlaceholderView(View view) {
        boolean isPlaceHolder = view.getTag() == null && view.getBackground() == null;
        if (view instanceof TextView) {
            return isPlaceHolder && TextUtils.isEmpty(((TextView) view).getText().toString());
        } else if (view instanceof ImageView) {
            return isPlaceHolder && ((ImageView) view).getDrawable() == null;
        }
        return isPlaceHolder;
    }

    public static void applyPlaceholderAnim(ViewGroup viewGroup, long index, boolean fadeIn) {
        // The third argument is passed on as the odd flag, and animation is always enabled.
        applyPlaceholderAnimGroup(viewGroup, index, fadeIn, true);
    }

    public static void applyPlaceholderAnimGroup(ViewGroup viewGroup, long index, boolean odd, boolean anim) {
        // Index 2 gives 300 ms at the top level; nested groups get 450, then 600, and so on.
        long indexDelay = (odd ? index * 150 : index + 150);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (!isAnimatable(v)) {
                continue;
            }
            if (v instanceof ViewGroup) {
                applyPlaceholderAnimGroup((ViewGroup) v, indexDelay, false, anim);
            } else {
                applyViewAnim(v, indexDelay, anim);
            }
        }
    }

    public static void applyStaggeredAnim(ViewGroup viewGroup, long index, boolean odd, boolean anim) {
        // Unlike applyPlaceholderAnimGroup, leaves at the same level are also staggered among
        // themselves.
        long indexDelay = (odd ? index * 150 : index + 150);
        long innerIndexDelay = indexDelay;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (!isAnimatable(v)) {
                continue;
            }
            if (v instanceof ViewGroup) {
                applyStaggeredAnim((ViewGroup) v, indexDelay, false, anim);
            } else {
                // Each leaf starts 150 ms after the previous one: with a 300 ms base, leaves begin
                // at 450, 600 and 750. Nested groups start from the base plus 150, however many
                // leaves came before them.
                innerIndexDelay += 150;
                applyViewAnim(v, innerIndexDelay, anim);
            }
        }
    }

    private static void applyViewAnim(View v, long indexDelay, boolean anim) {
        if (PlaceholderUtils.isPlaceholderView(v)) {
            v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.colorPlaceHolder));
            v.setTag(v.getBackground());
        }
        // With anim false, views are only painted, not faded.
        if (anim) {
            startFadeAnim(v, indexDelay);
        }
    }

    private static void startFadeAnim(View view, long startDelay) {
        // Fades from full to 0.65 alpha over 300 ms and repeats until cancelled.
        Animation animation = new AlphaAnimation(1.0f, 0.65f);
        animation.setDuration(300);
        animation.setInterpolator(LINEAR_INTERPOLATOR);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setStartOffset(startDelay);
        view.setAnimation(animation);
        animation.start();
    }

    public static void stopPlaceholderAnim(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            // Skips the same views as the apply methods, so their subtrees keep whatever styling
            // they have.
            if (!isAnimatable(v)) {
                continue;
            }
            if (v instanceof ViewGroup) {
                stopPlaceholderAnim((ViewGroup) v);
            } else {
                clearView(v);
            }
        }
    }

    private static boolean isAnimatable(View v) {
        return v.getId() != R.id.statusLayout && v.getId() != R.id.actionbarLayout && v.getId() != R.id.llLink;
    }

    private static void clearView(View view) {
        // Only backgrounds marked by a Drawable tag, as applyViewAnim sets, are removed.
        if (view.getTag() instanceof Drawable) {
            view.setBackground(null);
            view.setTag(null);
        }
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
    }
}
