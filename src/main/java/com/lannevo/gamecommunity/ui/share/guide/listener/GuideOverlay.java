package com.lannevo.gamecommunity.ui.share.guide.listener;

/**
 * The layer a guide is drawn on (GuideBuilder keeps one; the guide controller draws its own).
 */
public interface GuideOverlay {
}
