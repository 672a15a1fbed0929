/*
 * Contract for loading community categories, overall or for one game.
 */
package com.lannevo.gamecommunity.ui.community.presenters;

public interface CommunityClassifyPresenter {

    void loadCategories();

    void loadCategoriesByGame(int gameId);
}
