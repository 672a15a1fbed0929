package com.lannevo.gamecommunity.event;

/**
 * Posted when the asset amounts are shown or hidden on the wallet page; carries nothing.
 */
public class AssetChangedEvent2 {
}
