/*
 * Declares one submission call that takes the feedback content as a String.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 意见反馈
 *
 */

public interface FeedbackPresenter {

    void submitFeedback(String content);
}
