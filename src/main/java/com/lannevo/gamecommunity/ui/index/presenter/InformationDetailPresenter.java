/*
 * Two calls keyed by one id: loadInformationComments reports a read, and loadInformationDetail
 * fetches the item.
 */
package com.lannevo.gamecommunity.ui.index.presenter;

public interface InformationDetailPresenter {

    void loadInformationComments(int id);

    void loadInformationDetail(int id);
}
