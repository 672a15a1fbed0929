package com.lannevo.gamecommunity.event;

/**
 * Posted when the server's store status changes (ShareConfig.shareType); carries nothing.
 */
public class AssetChangedEvent {
}
