/*
 * Callback that delivers a single string result.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

public interface StringCallback {
    void onResult(String result);
}
