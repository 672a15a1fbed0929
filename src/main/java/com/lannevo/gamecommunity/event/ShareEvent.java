package com.lannevo.gamecommunity.event;

import com.lannevo.gamecommunity.model.MedalInfo;

import java.util.List;

/**
 * Selects a page of the main screen; the medals, when given, go to the Mine page.
 */
public class ShareEvent {

    private int position;
    private List<MedalInfo> extra;

    public ShareEvent(int position, List<MedalInfo> extra) {
        this.position = position;
        this.extra = extra;
    }

    public int getPosition() {
        return position;
    }

    public List<MedalInfo> getExtra() {
        return extra;
    }
}
