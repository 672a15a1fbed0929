package com.lannevo.gamecommunity.event;

/**
 * Posted by the web page's getMyTeam call to show the team page; carries nothing.
 */
public class MyTeamEvent {
}
