package com.lannevo.gamecommunity.event;

/**
 * Posted after a successful login; carries nothing.
 */
public class BusEvent {
}
