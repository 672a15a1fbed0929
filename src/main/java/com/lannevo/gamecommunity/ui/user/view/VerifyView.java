/*
 * VerifyPresenterImpl calls showLoading after a successful auth submission, or startSplash on an
 * empty one.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.ui.SplashStarter;

public interface VerifyView extends SplashStarter {
    void showLoading();
}
