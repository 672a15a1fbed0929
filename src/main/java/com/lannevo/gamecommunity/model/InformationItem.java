/*
 * Information-feed entry parsed by Gson that doubles as a list row. itemType picks the row layout
 * for the multi-type adapter, and adView can carry an express ad. It inherits the countdown, which
 * startCountdown seeds from the end_time field; the caller then drives tick and reads the time
 * text from the timer base class.
 */
package com.lannevo.gamecommunity.model;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.lannevo.gamecommunity.entity.media.TopicImage;

import java.util.List;

public class InformationItem extends CountdownTimer implements MultiItemEntity {

    @SerializedName("information_id")
    private int informationId;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("source")
    private String source;

    @SerializedName("title")
    private String title;

    @SerializedName("read_time")
    private int readTime;

    @SerializedName("is_read")
    private int isRead;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("num")
    private int num;

    @SerializedName("imgs")
    private List<TopicImage> images;

    @SerializedName("urls")
    private String urls;

    private int itemType;
    private TTNativeExpressAd adView;

    public int getInformationId() {
        return informationId;
    }

    public List<TopicImage> getImages() {
        return images;
    }

    public String getUrls() {
        return urls;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getEndTimeMillis() {
        return endTime;
    }

    public int getNum() {
        return num;
    }

    public int getReadTime() {
        return readTime;
    }

    /**
     * Returns the raw is_read value as an int rather than a boolean.
     */
    public int isRead() {
        return isRead;
    }

    /**
     * Seeds the timer only on the first call, since isStarted stays true afterwards; later calls
     * leave a running countdown untouched.
     */
    public void startCountdown() {
        if (!isStarted()) {
            if (endTime == 0) {// 无结束时间，所以倒计时一开始就应该结束
                setDuration(0L);
            } else {
                // end_time is in seconds, hence the multiply by 1000 before the current millis are
                // subtracted. An end 90 s away gives 90,000 ms and shows "00:01:30"; an end in the
                // past gives a negative value that shows "00:00:00".
                setDuration(endTime * 1000 - System.currentTimeMillis());
            }
        }
    }

    public TTNativeExpressAd getAdView() {
        return adView;
    }

    public void setAdView(TTNativeExpressAd adView) {
        this.adView = adView;
    }
}
