/*
 * Gson fills the three fields from the sign-in reply, and the Parcelable methods copy them into
 * and out of a Parcel so the state can be passed to another screen. The Parcel constructor and
 * writeToParcel must keep the same order (days in a row, score, then the typed list of SignDay),
 * because a Parcel is read back purely by position.
 */
package com.lannevo.gamecommunity.integral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Daily sign-in state: days signed in a row, points of the last sign-in and the points of each
 * day of the week.
 */
public class SignInfo implements Parcelable {

    @SerializedName("continuous_days")
    private int continuousDays;
    @SerializedName("score")
    private int score;
    @SerializedName("sign_days")
    private List<SignDay> signDays;

    /**
     * Only CREATOR calls this, reading in the exact order writeToParcel writes; swapping the two
     * readInt calls would silently swap the day count and the score.
     */
    protected SignInfo(Parcel in) {
        continuousDays = in.readInt();
        score = in.readInt();
        // createTypedArrayList returns null when a null list was written, so getSignDays may
        // return null as well as an empty list.
        signDays = in.createTypedArrayList(SignDay.CREATOR);
    }

    public static final Creator<SignInfo> CREATOR = new Creator<SignInfo>() {
        @Override
        public SignInfo createFromParcel(Parcel in) {
            return new SignInfo(in);
        }

        @Override
        public SignInfo[] newArray(int size) {
            return new SignInfo[size];
        }
    };

    public int getContinuousDays() {
        return continuousDays;
    }

    public int getScore() {
        return score;
    }

    public List<SignDay> getSignDays() {
        return signDays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(continuousDays);
        dest.writeInt(score);
        // writeTypedList writes each SignDay through its own writeToParcel, which is why SignDay
        // must be Parcelable too.
        dest.writeTypedList(signDays);
    }

    /**
     * One day of the sign-in row and the points it gives.
     */
    public static class SignDay implements Parcelable {

        @SerializedName("day")
        private int day;
        @SerializedName("score")
        private int score;

        /**
         * Same order rule as the outer class: day first, then score, matching writeToParcel below.
         */
        protected SignDay(Parcel in) {
            day = in.readInt();
            score = in.readInt();
        }

        public static final Creator<SignDay> CREATOR = new Creator<SignDay>() {
            @Override
            public SignDay createFromParcel(Parcel in) {
                return new SignDay(in);
            }

            @Override
            public SignDay[] newArray(int size) {
                return new SignDay[size];
            }
        };

        public int getDay() {
            return day;
        }

        public int getScore() {
            return score;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(day);
            dest.writeInt(score);
        }
    }
}
