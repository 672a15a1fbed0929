/*
 * Gson binding for one post or comment entry, carrying the body, images, community, author fields,
 * the replied-to comment and the linked article. The entry is read-only apart from setDelStatus,
 * which lets callers mark it deleted locally. isArticle tells whether the entry belongs to a
 * community topic or a news article.
 */
package com.lannevo.gamecommunity.model.comment;

import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.entity.media.ArticleSummary;
import com.lannevo.gamecommunity.entity.media.TopicImage;

import java.util.List;

public class PostItem {

    /**
     * Null when "imgs" is missing. Each TopicImage here has no bounds until setRect is called on
     * it.
     */
    @SerializedName("imgs")
    private List<TopicImage> imgs;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("url")
    private String url;
    /**
     * 0-未删除，其他值-已删除
     */
    @SerializedName("del_status")
    private int delStatus;
    @SerializedName("title")
    private String title;
    @SerializedName("is_article")
    private int isArticle;
    @SerializedName("content")
    private String content;
    @SerializedName("community_id")
    private int communityId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headimgurl")
    private String headImgUrl;
    @SerializedName("topic_nickname")
    private String topicNickname;
    @SerializedName("topic_index")
    private String topicIndex;
    @SerializedName("token")
    private String token;
    @SerializedName("phone")
    private String phone;
    @SerializedName("topic_phone")
    private String topicPhone;
    /**
     * 评论的楼层
     */
    @SerializedName("floor")
    private int floor;
    @SerializedName("newstitle")
    private String newsTitle;
    @SerializedName("formatdate")
    private String formatDate;
    /**
     * Like the other int fields, this reads as 0 when its JSON key is omitted, because Gson leaves
     * absent primitives at their default value.
     */
    @SerializedName("floor_comment_id")
    private int floorCommentId;
    /**
     * Identifies the comment being replied to, with replyContent and replyUser describing it. It
     * is 0 when the key is absent.
     */
    @SerializedName("reply_comment_id")
    private int replyCommentId;
    @SerializedName("reply_content")
    private String replyContent;
    @SerializedName("reply_user")
    private String replyUser;
    /**
     * 评论状态：1-已发布，2-待审核，3-审核未通过，0-已删除
     */
    @SerializedName("comment_status")
    private int commentStatus;
    @SerializedName("comment_id")
    private int commentId;
    /**
     * Public as well as returned by getArticle, so callers can read or replace it directly.
     */
    @SerializedName("article")
    public ArticleSummary article;

    public List<TopicImage> getImgs() {
        return imgs;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getTopicIndex() {
        return topicIndex;
    }

    public String getTopicNickname() {
        return topicNickname;
    }

    public int getDelStatus() {
        return delStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getToken() {
        return token;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getTopicPhone() {
        return topicPhone;
    }

    public int getFloor() {
        return floor;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This is the only setter on the class; any nonzero value marks the entry deleted under the
     * del_status rule above.
     */
    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getFloorCommentId() {
        return floorCommentId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getReplyUser() {
        return replyUser;
    }

    /**
     * Raw status code, where 0 means deleted. This is the opposite of delStatus, where 0 means not
     * deleted.
     */
    public int getCommentStatus() {
        return commentStatus;
    }

    /**
     * @return 0-圈子话题，非0-新闻资讯
     */
    public int isArticle() {
        return isArticle;
    }

    public ArticleSummary getArticle() {
        return article;
    }
}
