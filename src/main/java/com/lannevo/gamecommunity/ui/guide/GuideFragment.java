/*
 * Shows one guide page as two images, a picture and a text image, whose drawable IDs newInstance
 * stores in the fragment's arguments. initViewsWithRoot reads them back after the views are bound.
 * If a fragment has no arguments, it falls back to guide_pic_1 and guide_text_1.
 */
package com.lannevo.gamecommunity.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseFragment;

public class GuideFragment extends BaseFragment {

    @BindView(R.id.ivGuidePic)
    ImageView ivGuidePic;
    @BindView(R.id.ivGuideText)
    ImageView ivGuideText;

    public static GuideFragment newInstance(int imageResId, int textResId) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        // The keys "commentId" and "extra_id" must match the ones read in initViewsWithRoot, or
        // getInt returns 0 there.
        args.putInt("commentId", imageResId);
        args.putInt("extra_id", textResId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.recycler_item_guide;
    }

    @Override
    public void initViewsWithRoot(View rootView) {
        int imageResId, textResId;
        if (getArguments() != null) {
            imageResId = getArguments().getInt("commentId");
            textResId = getArguments().getInt("extra_id");
        } else {
            imageResId = R.drawable.guide_pic_1;
            textResId = R.drawable.guide_text_1;
        }

        ivGuidePic.setImageResource(imageResId);
        ivGuideText.setImageResource(textResId);
    }
}
