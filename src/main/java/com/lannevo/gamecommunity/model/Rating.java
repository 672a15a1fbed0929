/*
 * Score with a label, where getScore clamps the score into the range 0 to 5, so 7.2 reads as 5 and
 * -1 reads as 0.
 */
package com.lannevo.gamecommunity.model;

public class Rating implements Comparable {
    private float score;
    private String label;

    public Rating(float score, String label) {
        this.score = score;
        this.label = label;
    }

    public float getScore() {
        if (this.score > 5) {
            return 5;
        } else if (this.score < 0) {
            return 0;
        }
        return this.score;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Orders by the raw, unclamped score, so 6 sorts below 7 even though both display as 5; any
     * object that is not a Rating counts as equal.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof Rating) {
            Rating rating = (Rating) o;
            return Float.compare(score, rating.score);
        }
        return 0;
    }
}
