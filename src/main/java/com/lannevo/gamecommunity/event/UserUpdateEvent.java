package com.lannevo.gamecommunity.event;

/**
 * Posted when a reply carries praiseStatus 1, so the recommend-app dialog is scheduled; carries nothing.
 */
public class UserUpdateEvent {
}
