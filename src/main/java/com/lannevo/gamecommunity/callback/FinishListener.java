/*
 * Callback with one no-argument method, invoked to signal that some operation has finished.
 */
package com.lannevo.gamecommunity.callback;

public interface FinishListener {

    void onFinish();

}
