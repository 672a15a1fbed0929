/*
 * Gives a fragment slide transitions and a bounds-change shared element transition on API 23 and
 * above, then returns the same fragment so the call can be chained.
 */
package com.lannevo.gamecommunity.utils.anim;

import android.content.Context;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.view.Gravity;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseFragment;

public class TransitionHelper {

    public static BaseFragment applySlideTransitions(Context context, BaseFragment fragment) {
        // Below API 23 nothing is set and the fragment keeps whatever transitions it already had.
        if (Build.VERSION.SDK_INT >= 23) {
            // A new fragment slides in from the end edge and leaves toward the start edge. Both
            // slides use the medium duration resource.
            Slide enter = new Slide(Gravity.END);
            Slide exit = new Slide(Gravity.START);

            enter.setDuration(context.getResources().getInteger(R.integer.anim_duration_medium));
            exit.setDuration(context.getResources().getInteger(R.integer.anim_duration_medium));

            fragment.setEnterTransition(enter);
            fragment.setExitTransition(exit);
            // Overlap lets the entering and returning transitions run at the same time as the
            // outgoing ones instead of waiting for them to finish.
            fragment.setAllowEnterTransitionOverlap(true);
            fragment.setAllowReturnTransitionOverlap(true);

            //共享元素过渡
            ChangeBounds enterTransition = new ChangeBounds();
            enterTransition.setDuration(context.getResources().getInteger(R.integer.anim_duration_medium));
            fragment.setSharedElementEnterTransition(enterTransition);
        }
        return fragment;
    }
}
