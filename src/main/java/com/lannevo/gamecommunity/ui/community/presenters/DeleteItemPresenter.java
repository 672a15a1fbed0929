package com.lannevo.gamecommunity.ui.community.presenters;

/**
 * Loads one vote, identified by its numeric id.
 */
public interface DeleteItemPresenter {

    void loadVote(int voteId);
}
