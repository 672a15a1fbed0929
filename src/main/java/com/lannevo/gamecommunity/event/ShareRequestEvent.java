package com.lannevo.gamecommunity.event;

/**
 * Posted by the floating menu's share item of a web game; carries nothing.
 */
public class ShareRequestEvent {
}
