/*
 * Declares the startSplash call that begins the splash flow.
 */
package com.lannevo.gamecommunity.ui;

public interface SplashStarter {
    void startSplash();
}
