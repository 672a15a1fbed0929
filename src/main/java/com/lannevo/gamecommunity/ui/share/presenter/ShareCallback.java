/*
 * Callback that receives a URI to share, with or without a title.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

public interface ShareCallback {
    void onShare(String uri);

    void onShareWithTitle(String title, String uri);
}
