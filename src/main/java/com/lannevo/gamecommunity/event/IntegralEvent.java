package com.lannevo.gamecommunity.event;

import com.lannevo.gamecommunity.entity.UserProfile;

/**
 * Carries the points a server reply granted, for the points dialog.
 */
public class IntegralEvent {

    private UserProfile.IntegralInfo integralInfo;

    public IntegralEvent(UserProfile.IntegralInfo integralInfo) {
        this.integralInfo = integralInfo;
    }

    public UserProfile.IntegralInfo getIntegralInfo() {
        return integralInfo;
    }
}
