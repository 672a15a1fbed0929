// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): BaseAnimation.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** The animators run on a row view when it first comes on screen (BaseQuickAdapter.openLoadAnimation). */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
