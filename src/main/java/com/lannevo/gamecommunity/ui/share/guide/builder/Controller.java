package com.lannevo.gamecommunity.ui.share.guide.builder;

/**
 * A guide on the screen, as its listeners see it.
 */
public interface Controller {

    void show();

    void remove();
}
