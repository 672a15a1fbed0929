/*
 * Declares one submission that takes a real name, a person id and a person images string.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

public interface RealNameAuthPresenter {

    void submitAuth(String realName, String personId, String personImages);
}
