/*
 * Declares one binding request, which takes a single authCode string.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 微信绑定
 */

public interface BindWxPresenter {

    void bindWechat(String authCode);

}
