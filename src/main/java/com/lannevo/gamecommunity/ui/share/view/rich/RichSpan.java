package com.lannevo.gamecommunity.ui.share.view.rich;

/**
 * Where a marker (an image: type 2, a link: type 3) sits in a post's text; sorts by start.
 */
public class RichSpan implements Comparable<RichSpan> {

    private int start;
    private int end;
    private int type;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int compareTo(RichSpan other) {
        return Integer.compare(start, other.start);
    }
}
