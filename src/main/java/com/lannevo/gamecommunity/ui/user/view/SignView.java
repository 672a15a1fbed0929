/*
 * SignPresenterImpl calls onSignInfoLoaded from loadSignInInfo and onSignSuccess from signIn, each
 * with non-null SignInfo.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.integral.SignInfo;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface SignView extends SplashStarter {
    void onSignSuccess(SignInfo signInfo);
    void onSignInfoLoaded(SignInfo signInfo);
}
