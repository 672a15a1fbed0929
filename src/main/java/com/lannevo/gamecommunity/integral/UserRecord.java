/*
 * Holds the user record returned by ApiService.fetchUserRecord: the profile, its medals and a
 * block of numeric statistics, filled by Gson from the "user", "user_medal" and "record" keys.
 * Both the outer class and RecordStats implement Parcelable, so a parsed object can be written to
 * a Parcel and rebuilt through CREATOR. This requires UserInfo to be Parcelable and MedalInfo to
 * expose a CREATOR. Parcels are positional, so each constructor must read its fields in exactly
 * the order its writeToParcel writes them.
 */
package com.lannevo.gamecommunity.integral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.model.UserInfo;

import java.util.List;

public class UserRecord implements Parcelable {
    @SerializedName("user")
    private UserInfo user;
    @SerializedName("user_medal")
    private List<MedalInfo> userMedal;
    @SerializedName("record")
    private RecordStats record;

    /**
     * Reads user, then medals, then record. A null medal list written by writeTypedList comes back
     * as null from createTypedArrayList, not as an empty list.
     */
    protected UserRecord(Parcel in) {
        user = in.readParcelable(UserInfo.class.getClassLoader());
        userMedal = in.createTypedArrayList(MedalInfo.CREATOR);
        record = in.readParcelable(RecordStats.class.getClassLoader());
    }

    public static final Creator<UserRecord> CREATOR = new Creator<UserRecord>() {
        @Override
        public UserRecord createFromParcel(Parcel in) {
            return new UserRecord(in);
        }

        @Override
        public UserRecord[] newArray(int size) {
            return new UserRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back; inserting or
        // reordering a field in only one of the two places shifts every later read.
        dest.writeParcelable(user, flags);
        dest.writeTypedList(userMedal);
        dest.writeParcelable(record, flags);
    }

    public UserInfo getUser() {
        return user;
    }

    public List<MedalInfo> getUserMedal() {
        return userMedal;
    }

    public RecordStats getRecord() {
        return record;
    }

    public static class RecordStats implements Parcelable {
        @SerializedName("game_num")
        private int gameNum;
        @SerializedName("level")
        private int level;
        @SerializedName("recharge")
        private double recharge;
        /**
         * recharge is a double but sum_recharge is an int, so a fractional sum_recharge value in
         * the JSON would make Gson fail the parse.
         */
        @SerializedName("sum_recharge")
        private int sumRecharge;
        @SerializedName("vip_level")
        private int vipLevel;
        @SerializedName("role_level")
        private int roleLevel;
        @SerializedName("sum_game_time")
        private long sumGameTime;
        @SerializedName("join_game_num")
        private int joinGameNum;

        /**
         * Reads the eight fields positionally. For example, swapping the readDouble for recharge
         * with the readInt after it would misalign every value from recharge onward.
         */
        protected RecordStats(Parcel in) {
            gameNum = in.readInt();
            level = in.readInt();
            recharge = in.readDouble();
            sumRecharge = in.readInt();
            vipLevel = in.readInt();
            roleLevel = in.readInt();
            sumGameTime = in.readLong();
            joinGameNum = in.readInt();
        }

        public static final Creator<RecordStats> CREATOR = new Creator<RecordStats>() {
            @Override
            public RecordStats createFromParcel(Parcel in) {
                return new RecordStats(in);
            }

            @Override
            public RecordStats[] newArray(int size) {
                return new RecordStats[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(gameNum);
            dest.writeInt(level);
            dest.writeDouble(recharge);
            dest.writeInt(sumRecharge);
            dest.writeInt(vipLevel);
            dest.writeInt(roleLevel);
            dest.writeLong(sumGameTime);
            dest.writeInt(joinGameNum);
        }

        /**
         * Getter names differ from the JSON keys: getGameCount returns game_num, while the
         * ...Score getters return sum_recharge, vip_level, role_level, sum_game_time and
         * join_game_num respectively.
         */
        public int getGameCount() {
            return gameNum;
        }

        public int getLevel() {
            return level;
        }

        public double getRecharge() {
            return recharge;
        }

        public int getRechargeScore() {
            return sumRecharge;
        }

        public int getVipLevelScore() {
            return vipLevel;
        }

        public int getRoleLevelScore() {
            return roleLevel;
        }

        public long getPlayTimeScore() {
            return sumGameTime;
        }

        public int getGameCountScore() {
            return joinGameNum;
        }
    }
}
