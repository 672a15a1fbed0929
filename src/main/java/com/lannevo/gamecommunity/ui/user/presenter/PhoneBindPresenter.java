package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * Loading takes only a token, and nothing else is passed here.
 */
public interface PhoneBindPresenter {

    void loadUserRecord(String token);
}
