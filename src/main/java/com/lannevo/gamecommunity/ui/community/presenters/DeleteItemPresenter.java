package com.lannevo.gamecommunity.ui.community.presenters;

/**
 * Removes one item, identified by its numeric id.
 */
public interface DeleteItemPresenter {

    void deleteItem(int itemId);
}
