/*
 * Declares a single no-argument call that claims the video reward.
 */
package com.lannevo.gamecommunity.ui.user.presenter;

/**
 * 奖励视频
 *
 */

public interface RewardVideoPresenter {

    void claimVideoReward();
}
