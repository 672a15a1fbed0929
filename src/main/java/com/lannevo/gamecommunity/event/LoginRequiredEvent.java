package com.lannevo.gamecommunity.event;

/**
 * Posted when the server answers that the login has expired (code 412); carries nothing.
 */
public class LoginRequiredEvent {
}
