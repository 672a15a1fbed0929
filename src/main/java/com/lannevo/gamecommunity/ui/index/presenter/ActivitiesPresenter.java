/*
 * Starts an activity load that ActivitiesPresenterImpl delivers to IndexDetailView.
 */
package com.lannevo.gamecommunity.ui.index.presenter;

public interface ActivitiesPresenter {
    void loadActivities();
}
