/*
 * WxPayPresenterImpl passes OrderInfo to showOrderInfo and calls startSplash on any failure.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.model.OrderInfo;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface WxPayView extends SplashStarter {
    void showOrderInfo(OrderInfo orderInfo);
}
