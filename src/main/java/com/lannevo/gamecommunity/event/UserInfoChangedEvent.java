package com.lannevo.gamecommunity.event;

/**
 * Posted when the stored user or its details change; carries nothing.
 */
public class UserInfoChangedEvent {
}
