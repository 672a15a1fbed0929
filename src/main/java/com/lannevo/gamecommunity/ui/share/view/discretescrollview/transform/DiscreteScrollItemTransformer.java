package com.lannevo.gamecommunity.ui.share.view.discretescrollview.transform;

import android.view.View;

/**
 * Changes an item of a DiscreteScrollView by its distance from the centre: 0 for the centred
 * item, -1 / 1 for the items one step before / after it.
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
