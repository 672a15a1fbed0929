/*
 * Callback with one no-argument method, invoked to signal or request a refresh.
 */
package com.lannevo.gamecommunity.callback;

public interface RefreshListener {

    void onRefresh();

}
