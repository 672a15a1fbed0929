/*
 * Callback contract through which a presenter hands loaded country codes to the area-code screen.
 */
package com.lannevo.gamecommunity.ui.login.view;

import com.lannevo.gamecommunity.model.region.CountryCode;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface AreaCodeView extends SplashStarter {
    void showAreaCodes(List<CountryCode> data);
}
