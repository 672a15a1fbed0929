package com.lannevo.gamecommunity.ui.share.glide;

import com.bumptech.glide.d.a_2;

/**
 * Empty subclass that adds nothing beyond what a_2 already provides.
 */
public class MyAppGlideModule extends a_2 {
}
