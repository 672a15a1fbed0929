package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * Takes the current password, the new one and an auth code, in that order.
 */
public interface ChangePasswordPresenter {

    void changePassword(String oldPassword, String newPassword,String authCode);
}
