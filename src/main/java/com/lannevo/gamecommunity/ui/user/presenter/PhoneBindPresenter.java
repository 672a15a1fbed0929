package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * Binding takes only an auth code, and no phone number is passed here.
 */
public interface PhoneBindPresenter {

    void bindPhone(String authCode);
}
