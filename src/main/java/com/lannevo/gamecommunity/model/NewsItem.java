/*
 * News entry parsed by Gson that is also a Parcelable and a row for the multi-type adapter, with
 * an optional express ad held in adView. It inherits the countdown timer: startCountdown seeds it
 * once from end_time, and after that the caller ticks it. Image URLs arrive as plain strings in
 * imgs, and getImageItems wraps them as TopicImage objects on demand. Parceling writes title,
 * content, ID, URL, creation time, end time, num, the image strings and the wrapped images, and
 * the parcel constructor reads them back in that order.
 */
package com.lannevo.gamecommunity.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsItem extends CountdownTimer implements android.os.Parcelable, MultiItemEntity {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("news_id")
    private int newsId;

    @SerializedName("url")
    private String url;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("num")
    private String num;

    @SerializedName("imgs")
    private List<String> imgs;

    /**
     * Filled only by getImageItems, so it holds entries only after that method has run.
     */
    private List<TopicImage> imageItems;

    private int itemType;
    private TTNativeExpressAd adView;

    public NewsItem() {
    }

    protected NewsItem(Parcel in) {
        title = in.readString();
        content = in.readString();
        newsId = in.readInt();
        url = in.readString();
        createTime = in.readString();
        endTime = in.readLong();
        num = in.readString();
        imgs = in.createStringArrayList();
        imageItems = in.createTypedArrayList(TopicImage.CREATOR);
    }

    public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeRaw() {
        return createTime;
    }

    /**
     * Hands the raw creation time string to DateUtils to get a relative-time text.
     */
    public String getFormattedCreateTime() {
        return DateUtils.formatRelativeTimeFromString(createTime);
    }

    public String getCreateTimeText() {
        return createTime;
    }

    /**
     * Parses createTime through DateUtils and substitutes "1970-01-01" when createTime is null or
     * empty.
     */
    public long getEndTimeMillis() {
        String et = TextUtils.isEmpty(createTime) ? "1970-01-01" : createTime;
        return DateUtils.parseDateToMillis(et);
    }

    public int getNewsId() {
        return newsId;
    }

    public String getUrl() {
        return url;
    }

    public String getNum() {
        return num;
    }

    /**
     * Clears and refills the same list on every call, so a list returned earlier changes too. With
     * two URLs it returns two TopicImages, each holding one URL in order. With no URLs it returns
     * null and leaves the cached list empty.
     */
    public List<TopicImage> getImageItems() {
        if (imageItems == null) {
            imageItems = new ArrayList<>();
        }

        imageItems.clear();
        TopicImage topicImage;
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                topicImage = new TopicImage();
                topicImage.setImg(imgs.get(i));
                imageItems.add(topicImage);
            }
        } else {
            return null;
        }
        return imageItems;
    }

    /**
     * imageItems is written as it stands, so the parcel holds no wrapped images unless
     * getImageItems ran before this call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(newsId);
        dest.writeString(url);
        dest.writeString(createTime);
        dest.writeLong(endTime);
        dest.writeString(num);
        dest.writeStringList(imgs);
        dest.writeTypedList(imageItems);
    }

    public void startCountdown() {
        if (!isStarted()) {
            if (endTime == 0) {// 无结束时间，所以倒计时一开始就应该结束
                setDuration(0L);
            } else {
                // end_time counts whole seconds while the clock has milliseconds. An end 7200 s
                // after a moment 250 ms into the current second gives 7,199,750 ms, which
                // truncates to 7199 s and shows as "01:59:59".
                setDuration(endTime * 1000 - System.currentTimeMillis());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public TTNativeExpressAd getAdView() {
        return adView;
    }

    public void setAdView(TTNativeExpressAd expressAdView) {
        this.adView = expressAdView;
    }
}
