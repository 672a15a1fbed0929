package com.lannevo.gamecommunity.ui.share.view.banner.banner.listener;

/**
 * A click on a banner page, with the position of the page in the banner's list.
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
