/*
 * Countdown that turns a remaining duration into an "HH:MM:SS" string and lowers it by one second
 * per tick. Callers call setDuration once, then call tick on their own schedule and read
 * getTimeText. All fields are transient, so Gson skips them when subclasses are mapped from JSON.
 */
package com.lannevo.gamecommunity.model;

public class CountdownTimer {

    private transient long totalSeconds;
    private transient boolean started;
    private transient long hours = 0L;
    private transient long minutes = 0L;
    private transient long seconds = 0L;
    private transient String timeText = "00:00:00";

    /**
     * m is in milliseconds and is truncated to whole seconds. For example, 3,725,000 ms gives 3725
     * s, which splits into 1 h, 2 min and 5 s and shows as "01:02:05". Hours are padded only below
     * 10, so 100 hours prints as "100:00:00".
     */
    public void setDuration(long m) {
        resetUnits();
        started = true;
        totalSeconds = m / 1000;
        if (m <= 0) {
            timeText = "00:00:00";
        } else {
            hours = totalSeconds / 60 / 60;
            minutes = totalSeconds / 60 % 60;
            seconds = totalSeconds % 60;
            timeText  = (hours < 10 ? "0" + hours : hours)
                        + ":" + ((minutes < 10) ? "0" + minutes : minutes)
                        + ":" + ((seconds < 10) ? "0" + seconds : seconds);
        }
    }

    private void resetUnits() {
        hours = 0L;
        minutes = 0L;
        seconds = 0L;
    }

    public void tick() {
        // Decrements before formatting, so a timer at 1 s shows "00:00:00" after the next tick and
        // isFinished turns true.
        if (--totalSeconds <= 0L) {
            timeText = "00:00:00";
        } else {
            hours = totalSeconds / 60 / 60;
            minutes = totalSeconds / 60 % 60;
            seconds = totalSeconds % 60;
            timeText  = (hours < 10 ? "0" + hours : hours)
                    + ":" + ((minutes < 10) ? "0" + minutes : minutes)
                    + ":" + ((seconds < 10) ? "0" + seconds : seconds);
        }
    }

    public String getTimeText() {
        return timeText;
    }

    public boolean isFinished() {
        return totalSeconds <= 0L;
    }

    public boolean isStarted() {
        return started;
    }
}
