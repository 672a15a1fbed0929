// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): TTAdConstant.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int TITLE_BAR_THEME_DARK = 1;
    int NETWORK_STATE_WIFI = 4;
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;
    int VERTICAL = 1;

    /** Where in the app a reward video is shown. */
    enum RitScenes {
        GAME_FINISH_REWARDS,
        GAME_GIFT_BONUS
    }
}
