/*
 * Contract for casting a vote on an item with a type code.
 */
package com.lannevo.gamecommunity.ui.community.presenters;

public interface VotePresenter {

    void voteItem(int itemId, int type);
}
