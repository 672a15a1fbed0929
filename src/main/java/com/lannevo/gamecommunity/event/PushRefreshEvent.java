package com.lannevo.gamecommunity.event;

/**
 * Posted when a push message arrives while the app is in front; carries nothing.
 */
public class PushRefreshEvent {
}
