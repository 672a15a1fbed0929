package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 奖励
 *
 */

public interface RewardPresenter {

    /**
     * These are independent claims, and neither waits for the other to finish.
     */
    void claimTopicCommentReward();

    void claimTopicAppreciateReward();

}
