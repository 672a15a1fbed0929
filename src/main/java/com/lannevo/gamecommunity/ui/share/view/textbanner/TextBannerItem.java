package com.lannevo.gamecommunity.ui.share.view.textbanner;

/**
 * One entry of a TextBannerView: a coin's symbol, price and change, as texts.
 */
public interface TextBannerItem {

    String getSymbol();

    String getPriceText();

    String getChangeText();
}
