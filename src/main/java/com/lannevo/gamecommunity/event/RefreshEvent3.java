package com.lannevo.gamecommunity.event;

/**
 * Posted after a new topic is published, so the forum list reloads; carries nothing.
 */
public class RefreshEvent3 {
}
