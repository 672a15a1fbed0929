/*
 * Holds the medal list handed to the constructor and returns that same reference, null or empty
 * included.
 */
package com.lannevo.gamecommunity.event;

import com.lannevo.gamecommunity.model.MedalInfo;

import java.util.List;

/**
 * Carries the medals a server reply granted.
 */
public class MedalsEvent {

    private List<MedalInfo> medals;

    public MedalsEvent(List<MedalInfo> medals) {
        this.medals = medals;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }
}
