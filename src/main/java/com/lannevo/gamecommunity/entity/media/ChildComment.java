/*
 * Gson-mapped reply nested under a comment. It carries the author's profile, the text, its own
 * floor, the floor and identity of the message it answers, medals and an integer from is_super.
 * Setters let code fill or adjust a reply after loading. equals ties identity to commentId alone.
 */
package com.lannevo.gamecommunity.entity.media;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.model.MedalInfo;

import java.util.List;

public class ChildComment {
    @SerializedName("formatdate")
    private String date;
    /**
     * replyName and replyPhone have getters but no setters here, so only deserialization fills
     * them.
     */
    @SerializedName("reply_name")
    private String replyName;
    @SerializedName("reply_phone")
    private String replyPhone;
    @SerializedName("phone")
    private String phone;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headimgurl")
    private String avatarUrl;
    @SerializedName("comment_id")
    private int commentId;
    @SerializedName("content")
    private String content;
    @SerializedName("token")
    private String token;
    /**
     * replyFloor is read from reply_floor and is never assigned in this class, unlike floor, which
     * has a setter.
     */
    @SerializedName("reply_floor")
    private int replyFloor;
    @SerializedName("floor")
    private int floor;
    @SerializedName("is_super")
    private int isSuper;
    @SerializedName("medal")
    private List<MedalInfo> medals;

    public String getDate() {
        return date;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyPhone() {
        return replyPhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getToken() {
        return token;
    }

    public int getReplyFloor() {
        return replyFloor;
    }

    public int getFloor() {
        return floor;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    /**
     * Two replies are equal when their commentId values match, even if every other field differs.
     * For example, ids 7 and 7 with different content are equal. Any non-ChildComment argument
     * falls back to Object identity.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ChildComment) {
            return ((ChildComment) obj).commentId == commentId;
        }
        return super.equals(obj);
    }

    /**
     * Returns the raw is_super integer, not a boolean.
     */
    public int isSuper() {
        return isSuper;
    }

    public void setSuper(int aSuper) {
        isSuper = aSuper;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalInfo> medals) {
        this.medals = medals;
    }
}
