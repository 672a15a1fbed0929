/*
 * Gson-mapped feed post carrying author, community, text, images, content blocks, a vote, counters
 * and integer flags. It also holds extras set locally: a poll, community details, a game advert
 * and a native ad. It extends CountdownTimer so a post with an end_time can drive a countdown,
 * which refreshCountdown sets up. It implements Parcelable so it can travel in a Parcel, with the
 * Parcel constructor reading fields in exactly the order writeToParcel writes them. As a
 * MultiItemEntity it reports its type field as the adapter item type, so the server's type value
 * selects the row layout.
 */
package com.lannevo.gamecommunity.entity.media;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.entity.detail.ArticleItem;
import com.lannevo.gamecommunity.model.game.GameItem;
import com.lannevo.gamecommunity.model.CountdownTimer;
import com.lannevo.gamecommunity.model.MedalInfo;

import java.util.List;

public class Topic extends CountdownTimer implements Parcelable, MultiItemEntity {
    @SerializedName("imgs")
    private List<TopicImage> images;
    @SerializedName("medal")
    private List<MedalInfo> medals;
    /**
     * flag has no JSON key; it is set through setFlag and is carried through parcelling.
     */
    private int flag;
    @SerializedName("topic_index")
    private String topicIndex;
    @SerializedName("title")
    private String title;
    /**
     * type is also the adapter item type through getItemType, so calling setType changes how the
     * post is laid out.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("content")
    private String content;
    @SerializedName("share")
    private int share;
    /**
     * Gson fills date from either formatdate or create_time.
     */
    @SerializedName(value = "formatdate", alternate = "create_time")
    private String date;
    @SerializedName("urls")
    private List<ContentBlock> urls;
    @SerializedName("appreciate")
    private int appreciate;
    @SerializedName("phone")
    private String phone;
    @SerializedName("appreciate_status")
    private int appreciateStatus;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headimgurl")
    private String avatarUrl;
    @SerializedName("comment")
    private String comment;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("community_id")
    private int communityId;
    @SerializedName("community_logo")
    private String communityLogo;
    @SerializedName("token")
    private String token;
    @SerializedName("vote")
    private VoteInfo vote;
    @SerializedName("author")
    private String author;
    @SerializedName("column")
    private String column;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("read_time")
    private int readTime;
    /**
     * end_time is in seconds, because refreshCountdown multiplies it by 1000 before comparing it
     * with the millisecond clock. A value of 0 means no countdown.
     */
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("is_read")
    private int isRead;
    @SerializedName("num")
    private int num;
    @SerializedName("is_super")
    private int isSuper;
    @SerializedName("marvellous")
    private int marvellous;
    @SerializedName("is_top")
    private int isTop;

    /**
     * color is local and not mapped from JSON. A value of 0 means unset and makes getColor return
     * a default.
     */
    private int color;
    /**
     * poll, communityDetails and advertisement are attached after loading through setters rather
     * than by Gson, and they are parcelled along with the mapped fields.
     */
    private ArticleItem poll;
    private List<CommunityItem> communityDetails;
    private GameItem advertisement;

    /**
     * The native ad is neither mapped from JSON nor written to a Parcel, so a Topic rebuilt from a
     * Parcel has a null ad.
     */
    private TTNativeExpressAd ad;

    /**
     * The no-argument constructor lets Gson and callers create an empty instance alongside the
     * Parcel constructor.
     */
    public Topic() {
        super();
    }

    /**
     * Reads each value in the same order that writeToParcel writes it. Adding, removing or
     * reordering a field on one side only shifts every later read and leaves fields holding wrong
     * values. Nothing inherited from CountdownTimer is read here.
     */
    protected Topic(Parcel in) {
        images = in.createTypedArrayList(TopicImage.CREATOR);
        medals = in.createTypedArrayList(MedalInfo.CREATOR);
        topicIndex = in.readString();
        title = in.readString();
        type = in.readInt();
        content = in.readString();
        share = in.readInt();
        date = in.readString();
        urls = in.createTypedArrayList(ContentBlock.CREATOR);
        appreciate = in.readInt();
        phone = in.readString();
        appreciateStatus = in.readInt();
        nickname = in.readString();
        avatarUrl = in.readString();
        comment = in.readString();
        communityName = in.readString();
        communityId = in.readInt();
        communityLogo = in.readString();
        token = in.readString();
        // Nested parcelables need their class loader so the matching CREATOR can be found while
        // unparcelling.
        vote = in.readParcelable(VoteInfo.class.getClassLoader());
        author = in.readString();
        column = in.readString();
        thumbnail = in.readString();
        readTime = in.readInt();
        endTime = in.readLong();
        isRead = in.readInt();
        num = in.readInt();
        isSuper = in.readInt();
        marvellous = in.readInt();
        isTop = in.readInt();
        color = in.readInt();
        flag = in.readInt();
        poll = in.readParcelable(ArticleItem.class.getClassLoader());
        communityDetails = in.createTypedArrayList(CommunityItem.CREATOR);
        advertisement = in.readParcelable(GameItem.class.getClassLoader());
    }

    /**
     * Mirrors the Parcel constructor: the sequence here sets the order that the constructor must
     * read in.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(images);
        dest.writeTypedList(medals);
        dest.writeString(topicIndex);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeInt(share);
        dest.writeString(date);
        dest.writeTypedList(urls);
        dest.writeInt(appreciate);
        dest.writeString(phone);
        dest.writeInt(appreciateStatus);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(comment);
        dest.writeString(communityName);
        dest.writeInt(communityId);
        dest.writeString(communityLogo);
        dest.writeString(token);
        dest.writeParcelable(vote, flags);
        dest.writeString(author);
        dest.writeString(column);
        dest.writeString(thumbnail);
        dest.writeInt(readTime);
        dest.writeLong(endTime);
        dest.writeInt(isRead);
        dest.writeInt(num);
        dest.writeInt(isSuper);
        dest.writeInt(marvellous);
        dest.writeInt(isTop);
        dest.writeInt(color);
        dest.writeInt(flag);
        dest.writeParcelable(poll, flags);
        dest.writeTypedList(communityDetails);
        dest.writeParcelable(advertisement, flags);
    }

    /**
     * Returns 0, signalling that no special objects such as file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getReadTime() {
        return readTime;
    }

    public int isRead() {
        return isRead;
    }

    public int getNum() {
        return num;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public int getShare() {
        return share;
    }

    public String getTopicIndex() {
        return topicIndex;
    }

    public List<TopicImage> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public List<ContentBlock> getUrls() {
        return urls;
    }

    public int getAppreciate() {
        return appreciate;
    }

    public String getPhone() {
        return phone;
    }

    public int getAppreciateStatus() {
        return appreciateStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public String getComment() {
        return comment;
    }

    public VoteInfo getVote() {
        return vote;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setAppreciateStatus(int appreciateStatus) {
        this.appreciateStatus = appreciateStatus;
    }

    public void setAppreciate(int appreciate) {
        this.appreciate = appreciate;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns type, so the value the server chose for the post is the view type an adapter sees.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getCommunityLogo() {
        return communityLogo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArticleItem getPoll() {
        return poll;
    }

    public void setPoll(ArticleItem poll) {
        this.poll = poll;
    }

    public List<CommunityItem> getCommunityDetails() {
        return communityDetails;
    }

    public void setCommunityDetails(List<CommunityItem> communityDetails) {
        this.communityDetails = communityDetails;
    }

    public GameItem getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(GameItem advertisement) {
        this.advertisement = advertisement;
    }

    public int getColor() {
        // A stored 0 is treated as unset and replaced by a fixed default, parsed on every call. A
        // real colour int of 0, which is transparent black, therefore also yields the default.
        return color == 0 ? Color.parseColor("#F3F3F3") : color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Parcel readers use this to rebuild Topic objects and arrays through the protected
     * constructor.
     */
    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIsSuper() {
        return isSuper;
    }

    public int getMarvellous() {
        return marvellous;
    }

    public int getIsTop() {
        return isTop;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Recomputes only while the inherited timer is not started, so a call during a countdown
     * leaves the current duration alone. With endTime 0 the duration is 0. Otherwise it is the
     * milliseconds left until endTime: an end 90 seconds from now gives 90000, and an end already
     * passed gives a negative value.
     */
    public void refreshCountdown() {
        if(!isStarted()) {
            if(endTime == 0)
                setDuration(0);
            else
                setDuration(endTime * 1000 - System.currentTimeMillis());
        }
    }

    public TTNativeExpressAd getAd() {
        return ad;
    }

    public void setAd(TTNativeExpressAd ad) {
        this.ad = ad;
    }
}
