/*
 * Listener for clicks and long clicks, each given an action string, an id and the container view.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import android.view.View;

public interface ViewActionListener {
    void onClick(String action, int id, View container);

    void onLongClick(String action, int id, View container);
}
