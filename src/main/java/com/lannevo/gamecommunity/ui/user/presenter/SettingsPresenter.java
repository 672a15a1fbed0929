/*
 * Declares a single no-argument call that loads posters.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

public interface SettingsPresenter {

    void loadPosters();
}
