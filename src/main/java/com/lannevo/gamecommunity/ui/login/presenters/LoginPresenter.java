/*
 * Presenter contract for logging in with a phone number and a verification code.
 */
package com.lannevo.gamecommunity.ui.login.presenters;

import com.lannevo.gamecommunity.ui.share.presenter.BasePresenter;

public interface LoginPresenter extends BasePresenter {

    /**
     * 登录
     * @param phone
     */
    void login(String phone,String verifyCode);
}
