package com.lannevo.gamecommunity.ui.login.presenters;

import com.lannevo.gamecommunity.ui.share.presenter.BasePresenter;

public interface RegisterPresenter extends BasePresenter {
    /**
     * 用手机号注册
     * @param phone
     * @param verifyCode
     * @param password
     */
    void register(String phone,String verifyCode,String password);

    /**
     * 第三方快捷注册
     *
     * @param phone
     * @param verifyCode
     * @param password
     * @param openId
     * @param nickname
     * @param sex
     * @param country
     * @param province
     * @param city
     * @param token
     */
    void registerFull(String phone, String verifyCode, String password,
                      String openId, String nickname,
                      int sex, String country, String province, String city,String token);
}
