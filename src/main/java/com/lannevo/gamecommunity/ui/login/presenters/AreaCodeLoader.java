/*
 * Contract for triggering a load of country area codes.
 */
package com.lannevo.gamecommunity.ui.login.presenters;

public interface AreaCodeLoader {
    void loadAreaCodes();
}
