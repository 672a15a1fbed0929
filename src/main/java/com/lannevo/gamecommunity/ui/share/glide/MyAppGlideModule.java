/*
 * Empty module whose @GlideModule annotation lets Glide's annotation processor find it.
 */
package com.lannevo.gamecommunity.ui.share.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
