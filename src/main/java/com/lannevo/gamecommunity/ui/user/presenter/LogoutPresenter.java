/*
 * Declares a single no-argument call that triggers a version check.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

public interface LogoutPresenter {

    void checkVersion();
}
