package com.lannevo.gamecommunity.event;

/**
 * Posted when a forum list starts (true) or ends (false) loading.
 */
public class LoadingEvent {

    private boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
