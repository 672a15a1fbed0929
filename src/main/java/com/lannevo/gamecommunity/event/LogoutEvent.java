package com.lannevo.gamecommunity.event;

/**
 * Posted after the user logs out; carries nothing.
 */
public class LogoutEvent {
}
