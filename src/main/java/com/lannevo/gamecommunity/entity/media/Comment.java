/*
 * Gson-mapped top-level comment that holds the author's profile, text, floor, a total reply count
 * from all_comment, medals and the nested ChildComment replies. It extends BaseItemView and
 * implements MultiItemEntity so a multi-type adapter can place it, and getItemType reports the
 * itemType field. Setters let code change the reply list, the count and the core fields after
 * loading.
 */
package com.lannevo.gamecommunity.entity.media;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.ui.share.view.base.BaseItemView;

import java.util.List;

public class Comment extends BaseItemView implements MultiItemEntity {
    @SerializedName("formatdate")
    private String date;
    @SerializedName("phone")
    private String phone;
    /**
     * The count is stored apart from childComments, so setAllComment and setChildComments must
     * both be called if the two should agree.
     */
    @SerializedName("all_comment")
    private int allComment;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headimgurl")
    private String avatarUrl;
    @SerializedName("comment_id")
    private int commentId;
    @SerializedName("floor")
    private int floor;
    @SerializedName("content")
    private String content;
    @SerializedName("token")
    private String token;
    @SerializedName("is_super")
    private int isSuper;
    @SerializedName("medal")
    private List<MedalInfo> medals;
    /**
     * Replies are deserialized as ChildComment objects. The list is null when the key is absent
     * from the JSON.
     */
    @SerializedName("child_comment")
    private List<ChildComment> childComments;

    /**
     * itemType has no JSON key and no setter here. Being an int it starts at 0, which is what
     * getItemType returns.
     */
    private int itemType;

    public String getDate() {
        return date;
    }

    public String getPhone() {
        return phone;
    }

    public int getAllComment() {
        return allComment;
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

    public int getFloor() {
        return floor;
    }

    public String getContent() {
        return content;
    }

    public String getToken() {
        return token;
    }

    public List<ChildComment> getChildComments() {
        return childComments;
    }

    public void setChildComments(List<ChildComment> childComments) {
        this.childComments = childComments;
    }

    public void setAllComment(int allComment) {
        this.allComment = allComment;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setFloor(int floor) {
        this.floor = floor;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the raw is_super integer, not a boolean.
     */
    public int isSuper() {
        return isSuper;
    }
}
