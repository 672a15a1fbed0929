package com.lannevo.gamecommunity.event;

/**
 * Posted by the web page's getPartnerPay call to start the partner payment; carries nothing.
 */
public class PartnerPayEvent {
}
