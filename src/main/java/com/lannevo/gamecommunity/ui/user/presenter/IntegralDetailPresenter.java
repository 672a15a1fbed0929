/*
 * Declares a paged detail load keyed by a category id and a page number.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 积分明细
 *
 */

public interface IntegralDetailPresenter {

    void loadIntegralDetails(int categoryId,int page);
}
