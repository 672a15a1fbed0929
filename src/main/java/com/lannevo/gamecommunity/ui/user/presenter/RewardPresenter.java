package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 奖励
 *
 */

public interface RewardPresenter {

    /**
     * These are independent loads, and neither waits for the other to finish.
     */
    void loadDailyRewards();

    void loadRewardRecords();

}
