/*
 * List row for the multi-type adapter that holds a titled group of games, a background colour and
 * an optional express ad. Its games are split into pages of three. getPageCount reports how many
 * pages exist and getItemsPage returns one of them, and both read the same items list.
 */
package com.lannevo.gamecommunity.model;

import android.graphics.Color;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lannevo.gamecommunity.model.game.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class ListGroup implements MultiItemEntity {
    private String title;
    private List<GameInfo> items;
    /**
     * Zero means unset, and getColor then returns the default grey in its place.
     */
    private int color;
    private int itemType;

    private TTNativeExpressAd adView;

    public ListGroup(int ct) {
        this.itemType = ct;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        // Because 0 stands for unset, a colour of 0 (fully transparent black) is never returned;
        // #F3F3F3 comes back instead.
        if(color==0){
            return Color.parseColor("#F3F3F3");
        }
        return color;
    }

    public List<GameInfo> getItems() {
        return items;
    }

    public void setItems(List<GameInfo> items) {
        this.items = items;
    }

    /**
     * Rebuilds every page on each call and returns the page at the zero-based index, or null when
     * items is null or empty. The returned page is a subList view backed by items, not a copy.
     */
    public List<GameInfo> getItemsPage(int page) {
        if (this.items == null || this.items.size() == 0) {
            return null;
        }

        List<List<GameInfo>> lists;
        int ps = 3;
        lists = paginate(this.items, ps);
        if (lists != null && lists.size() >= page) {
            return lists.get(page);
        }

        return null;
    }

    /**
     * Splits source into consecutive chunks of pageSize, with a shorter last chunk when the size
     * is not a multiple. With 7 items and size 3, the first branch loops three times: ends 3 and 6
     * are below 7 and give [0,3) and [3,6), and end 9 passes 7 and gives [6,7). With 6 items, the
     * second branch loops twice and gives [0,3) and [3,6).
     */
    private <T> List<List<T>> paginate(List<T> source, int pageSize) {
        List<List<T>> result = new ArrayList<>();
        if (source.size() % pageSize != 0) {
            for (int i = 0; i < source.size() / pageSize + 1; i++) {
                int start = i * pageSize;
                int end = (i + 1) * pageSize;
                if (end < source.size()) {
                    result.add(source.subList(start, end));
                } else if (end > source.size()) {
                    result.add(source.subList(start, source.size()));
                } else if (source.size() < pageSize) {
                    result.add(source.subList(0, source.size()));
                }
            }
        } else if (source.size() % pageSize == 0) {
            for (int i = 0; i < source.size() / pageSize; i++) {
                int start = i * pageSize;
                int end = (i + 1) * pageSize;
                if (end <= source.size()) {
                    result.add(source.subList(start, end));
                } else if (end > source.size()) {
                    result.add(source.subList(start, source.size()));
                } else if (source.size() < pageSize) {
                    result.add(source.subList(0, source.size()));
                }
            }
        }
        return result;
    }

    public int getPageCount() {
        if (this.items == null || this.items.size() == 0) {
            return 0;
        }

        // Ceiling of size over 3, which matches the page split: 7 items give 2 + 1 = 3 pages, and
        // 6 items give 2.
        return this.items.size() % 3 != 0 ? this.items.size() / 3 + 1 : this.items.size() / 3;
    }

    public TTNativeExpressAd getAdView() {
        return adView;
    }

    public void setAdView(TTNativeExpressAd adView) {
        this.adView = adView;
    }
}
