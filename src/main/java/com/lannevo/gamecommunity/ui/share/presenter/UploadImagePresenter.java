/*
 * Presenter contract that adds an image upload call to BasePresenter's lifecycle calls.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

public interface UploadImagePresenter extends BasePresenter {
    void uploadImages();
}
