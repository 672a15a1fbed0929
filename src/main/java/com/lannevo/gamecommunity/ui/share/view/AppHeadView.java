/*
 * Stacks an avatar image under a small crown badge in one frame. The avatar fills the frame, and
 * the crown sits at the top end corner, shifted up and outward so it overhangs the edge. The crown
 * stays hidden until setCrownVisible gets level 1. Avatars load through GlideUtils, either from a
 * URL with a placeholder or from a resource, and the crown drawable can be swapped at any time.
 */
package com.lannevo.gamecommunity.ui.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;

public class AppHeadView extends FrameLayout {

    private ImageView mCrownView;
    private CircleImageView mAvatarView;
    /**
     * The field initializer runs before the constructor body, so initViews already sees this
     * default crown.
     */
    private int mCrownDrawable = R.drawable.ic_crown;

    public AppHeadView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AppHeadView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Clipping is off because the crown is moved partly outside the frame; with clipping on,
        // the part that overhangs would be cut away.
        setClipChildren(false);
        mCrownView = new ImageView(getContext());
        mAvatarView = new CircleImageView(getContext());
        mAvatarView.setBorderColor(0);
        mAvatarView.setBorderWidth(0);
        mAvatarView.setImageResource(R.drawable.place_holder_default_avatar);
        mCrownView.setImageResource(mCrownDrawable);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPxSystem(25.0F), DisplayUtils.dpToPxSystem(25.0F));
        layoutParams.gravity = Gravity.END;
        // The avatar is added first, so the crown added next draws on top of it.
        addView(mAvatarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mCrownView, layoutParams);
        // Raises the crown by half of its 25dp pixel size (integer division), so half of it sits
        // above the frame.
        mCrownView.setTranslationY(-DisplayUtils.dpToPxSystem(25.0F) / 2);
        mCrownView.setTranslationX(DisplayUtils.dpToPxSystem(5.0F));
        mCrownView.setVisibility(View.GONE);
    }

    public void loadAvatar(final String url, final int placeholder) {
        if (mAvatarView != null) {
            GlideUtils.loadWithPlaceholder(mAvatarView, url, placeholder);
        }
    }

    public void loadAvatarRes(final int res) {
        if (mAvatarView != null) {
            GlideUtils.loadResource(mAvatarView, res);
        }
    }

    public void setCrownVisible(final int level) {
        if (mCrownView != null) {
            // Only level 1 shows the crown; 0, 2, negative or any other value hides it.
            if (level == 1) {
                mCrownView.setVisibility(View.VISIBLE);
            } else {
                mCrownView.setVisibility(View.GONE);
            }
        }
    }

    public void setCrownResource(final int res) {
        mCrownDrawable = res;
        if (mCrownView != null) {
            mCrownView.setImageResource(mCrownDrawable);
        }
    }
}
