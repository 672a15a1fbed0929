/*
 * Draws a centred divider with two states. At rest it is a full-width 1dp line in the divider
 * colour. When active it is an orange 2dp line that grows from zero to full width over 200ms. The
 * full width comes from the line's first layout, through a one-shot global layout listener. expand
 * animates layout params toward that width, and collapse cancels any running growth and restores
 * the resting params.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.DisplayUtils;

public class OutInLineView extends FrameLayout {

    private View lineView;
    private ValueAnimator widthAnimator;
    /**
     * Stays 0 until the first layout, so an expand before then animates from 0 to 0 and leaves the
     * line zero wide.
     */
    private int fullWidth;

    public OutInLineView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutInLineView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLine();
    }

    private void initLine() {
        lineView = new View(getContext());
        lineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorDivider));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxSystem(1.0F));
        layoutParams.gravity = Gravity.CENTER;
        addView(lineView, layoutParams);
        lineView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fullWidth = lineView.getWidth();
                // Removed after the first call so later layouts, such as those from expand's param
                // changes, do not overwrite the stored width.
                lineView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void expand() {
        //展开 to 2dp
        lineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.orange));
        // Each call makes a new animator; the field keeps only the latest, and that is the one
        // collapse can cancel.
        widthAnimator = ValueAnimator.ofInt(0, fullWidth);
        widthAnimator.setDuration(200);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Each frame sets width and a 2dp height and calls setLayoutParams, which requests
                // a layout; centre gravity makes the line grow outward from the middle.
                LayoutParams layoutParams = (LayoutParams) lineView.getLayoutParams();
                layoutParams.width = (Integer)animation.getAnimatedValue();
                layoutParams.height = DisplayUtils.dpToPxSystem(2.0F);
                lineView.setLayoutParams(layoutParams);
            }
        });
        widthAnimator.start();
    }

    public void collapse() {
        //收回 to 1dp
        if(widthAnimator != null && widthAnimator.isRunning()) {
            widthAnimator.cancel();
        }
        lineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorDivider));
        LayoutParams layoutParams = (LayoutParams) lineView.getLayoutParams();
        // MATCH_PARENT rather than fullWidth, so the resting line follows the parent's current
        // width.
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = DisplayUtils.dpToPxSystem(1.0F);
        lineView.setLayoutParams(layoutParams);
    }

}
