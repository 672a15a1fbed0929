/*
 * SharePostPresenterImpl hands it the BannerItem list from loadPosters, or calls startSplash on an
 * empty success.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface SharePostView extends SplashStarter {
    void showSharePosts(List<BannerItem> posts);
}
