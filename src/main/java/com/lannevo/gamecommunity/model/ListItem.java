/*
 * Locally built row for the multi-type adapter, for titled entries that may carry a count, a rank,
 * a timestamp, link URLs, a selection state and a task progress record. getType and setType read
 * and write the same itemType that getItemType reports to the adapter, and it defaults to 2.
 * isLoginRequired combines the needLogin flag with the stored user ID.
 */
package com.lannevo.gamecommunity.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lannevo.gamecommunity.integral.IntegralTask;
import com.lannevo.gamecommunity.ui.AppSettings;

public class ListItem implements MultiItemEntity {
    /**
     * Stays 0 until setOrder is called.
     */
    private int order = 0;
    private String title;
    private String subtitle;
    private String summary;
    private int count;
    private IntegralTask.TaskProgress detail;
    private int rank;
    private long timestamp;

    private boolean selected;
    private int position;
    private int total;
    /**
     * Shared by getType, setType and getItemType, so a type changed through setType also changes
     * what the adapter reads from getItemType.
     */
    private int itemType = 2;

    private String url;

    private boolean needLogin;

    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public IntegralTask.TaskProgress getDetail() {
        return detail;
    }

    public void setDetail(IntegralTask.TaskProgress detail) {
        this.detail = detail;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public int getType() {
        return itemType;
    }

    public void setType(int type) {
        this.itemType = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Formats the progress passed in, not the stored detail, as "(value/max)"; a progress of 3 out
     * of 5 yields "(3/5)".
     */
    public String formatProgress(IntegralTask.TaskProgress progress) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(progress.getValue());
        builder.append("/");
        builder.append(progress.getMax());
        builder.append(")");
        return builder.toString();
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * True only when needLogin was set and no user ID is stored, so the same row stops requiring
     * login once a user ID exists.
     */
    public boolean isLoginRequired() {
        boolean required = false;
        if (needLogin) {
            required = TextUtils.isEmpty(AppSettings.getInstance().getUserId());
        }
        return required;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
