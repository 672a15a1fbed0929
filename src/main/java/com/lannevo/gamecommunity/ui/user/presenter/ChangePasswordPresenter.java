package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * Takes the avatar url, the nickname and the sex, in that order.
 */
public interface ChangePasswordPresenter {

    void updateProfile(String imageUrl, String nickName,String sex);
}
