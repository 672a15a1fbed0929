/*
 * Starts the home page load that RecommendPresenterImpl shows as an index item.
 */
package com.lannevo.gamecommunity.ui.index.presenter;

public interface RecommendPresenter {
    void loadRecommendations();
}
