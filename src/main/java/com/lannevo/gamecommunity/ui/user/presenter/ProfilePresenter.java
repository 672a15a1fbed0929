/*
 * Declares two no-argument calls, one loading sign-in info and one signing in.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

public interface ProfilePresenter {

    void loadSignInInfo();

    void signIn();
}
