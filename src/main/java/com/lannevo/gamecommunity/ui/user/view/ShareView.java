/*
 * Two callbacks, one for UserInfo and one for a BannerItem list, plus startSplash from
 * SplashStarter.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface ShareView extends SplashStarter {
    void showUserInfo(UserInfo userInfo);
    void showShareItems(List<BannerItem> items);
}
