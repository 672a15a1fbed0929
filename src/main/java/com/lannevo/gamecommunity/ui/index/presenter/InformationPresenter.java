/*
 * Requests one page of information items, with the page size chosen by the caller.
 */
package com.lannevo.gamecommunity.ui.index.presenter;

public interface InformationPresenter {

    void loadInformation(int page, int size);
}
