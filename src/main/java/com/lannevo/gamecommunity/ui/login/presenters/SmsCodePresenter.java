/*
 * Presenter contract for requesting a verification code for a phone, passing along captcha ticket
 * data.
 */
package com.lannevo.gamecommunity.ui.login.presenters;

import com.lannevo.gamecommunity.ui.share.presenter.BasePresenter;

public interface SmsCodePresenter extends BasePresenter {

    void sendSmsCode(String phone, int type, String countryCode, String captchaTicket, String captchaRandStr);
}
