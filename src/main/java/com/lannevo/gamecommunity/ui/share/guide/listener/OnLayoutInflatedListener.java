package com.lannevo.gamecommunity.ui.share.guide.listener;

import android.view.View;

import com.lannevo.gamecommunity.ui.share.guide.builder.Controller;

/**
 * Told when a guide page's layout has been inflated, so its views can be placed.
 */
public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}
