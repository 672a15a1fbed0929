package com.lannevo.gamecommunity.ui.share.view.discretescrollview;

/**
 * The direction in which a DiscreteScrollView lays out and scrolls its items.
 */
public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
