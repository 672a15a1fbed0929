package com.lannevo.gamecommunity.event;

import com.lannevo.gamecommunity.model.AppUpdateInfo;

/**
 * Carries the version notice of a server reply to the new-version dialog.
 */
public class AppUpdateEvent {

    private AppUpdateInfo updateInfo;

    public AppUpdateEvent(AppUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public AppUpdateInfo getUpdateInfo() {
        return updateInfo;
    }
}
