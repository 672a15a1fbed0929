/*
 * Turns a topic's content string into an ordered list of MultiItem rows. Text becomes type 1
 * items, and each "#&&&&IMAGE" or "#&&&&LINK" marker becomes a type 2 or type 3 item. Markers are
 * found, sorted into RichSpan order and walked once, with the text between them cut out as it
 * goes. The nth image marker takes the nth entry of topic.getImages(), and the nth link marker
 * takes the nth entry of topic.getUrls(). An optional vote item (type 6) is then added, followed
 * by a type 4 and a type 5 item; addEmptyItems appends blank rows separately.
 */
package com.lannevo.gamecommunity.ui.community;

import android.text.TextUtils;

import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.model.MultiItem;
import com.lannevo.gamecommunity.ui.share.view.rich.RichSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichContentBuilder {

    /**
     * Appends to the caller's list without clearing it. Example: content "Hi#&&&&IMAGEbye" yields
     * one span [2,12) and the items text "Hi", image 0, text "bye", then types 4 and 5.
     */
    public static void buildContentItems(List<MultiItem> mMultiItems, Topic topic) {
        // Neither pattern contains regex metacharacters, so each matches its marker text
        // literally.
        Pattern pImg = Pattern.compile("#&&&&IMAGE");
        Pattern pUrl = Pattern.compile("#&&&&LINK");
        Matcher mImg = pImg.matcher(topic.getContent());
        Matcher mUrl = pUrl.matcher(topic.getContent());
        String content = topic.getContent();
        List<RichSpan> list = new ArrayList<>();
        RichSpan span;
        // Image spans are collected first and link spans second, so the list is grouped by type
        // until it is sorted.
        while (mImg.find()) {
            span = new RichSpan();
            span.setStart(mImg.start());
            span.setEnd(mImg.end());
            span.setType(2);
            list.add(span);
        }
        while (mUrl.find()) {
            span = new RichSpan();
            span.setStart(mUrl.start());
            span.setEnd(mUrl.end());
            span.setType(3);
            list.add(span);
        }
        if (list.size() > 0) {
            // The loop slices text from the previous span's end to the current span's start, so
            // the spans must be in position order. If a later span came first, substring would get
            // start > end and throw.
            Collections.sort(list);
            int start = 0;
            int imgIndex = 0;
            int urlIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                // The slice is empty when two markers are adjacent.
                String sb = content.substring(start, list.get(i).getStart());
                start = list.get(i).getEnd();
                // Slices that are empty or a single newline add no text item, so
                // "#&&&&IMAGE\n#&&&&LINK" gives an image and a link with nothing between them.
                if (sb.equals("#&&&&IMAGE") || sb.equals("\n") || sb.equals("#&&&&LINK") || TextUtils.isEmpty(sb)) {
                    //nothing to do
                } else {
                    // With a phone present, text items are added without setPhoneEmpty; every
                    // other branch sets it.
                    if (!TextUtils.isEmpty(topic.getPhone())) {
                        MultiItem item = new MultiItem();
                        item.setItemType(1);
                        item.setContent(sb);
                        mMultiItems.add(item);
                    } else {
                        // Drops everything up to and including the first '>', so "</p>text"
                        // becomes "text". A slice with no '>' is kept whole.
                        if (sb.startsWith("</")) {
                            Pattern p = Pattern.compile(">");
                            Matcher m = p.matcher(sb);
                            boolean result = m.find(0);
                            if (result) {
                                sb = sb.substring(m.start() + 1);
                            }
                            MultiItem item = new MultiItem();
                            item.setItemType(1);
                            item.setContent(sb);
                            item.setPhoneEmpty(TextUtils.isEmpty(topic.getPhone()));
                            mMultiItems.add(item);
                        } else {
                            MultiItem item = new MultiItem();
                            item.setItemType(1);
                            item.setContent(sb);
                            item.setPhoneEmpty(TextUtils.isEmpty(topic.getPhone()));
                            mMultiItems.add(item);
                        }
                    }
                }
                if (list.get(i).getType() == 2) {
                    // If there are fewer images than markers, get(imgIndex) throws. The error is
                    // printed and no item is added, but imgIndex still advances, so later markers
                    // keep their own positions.
                    try {
                        MultiItem item = new MultiItem();
                        item.setItemType(2);
                        item.setImageUrl(topic.getImages().get(imgIndex).getImg());
                        item.setImageIndex(imgIndex);
                        item.setPhoneEmpty(TextUtils.isEmpty(topic.getPhone()));
                        mMultiItems.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imgIndex++;
                } else if (list.get(i).getType() == 3) {
                    try {
                        MultiItem item = new MultiItem();
                        item.setItemType(3);
                        item.setLinkUrl(topic.getUrls().get(urlIndex).getUrl());
                        item.setPhoneEmpty(TextUtils.isEmpty(topic.getPhone()));
                        mMultiItems.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    urlIndex++;
                }
            }
            // Adds the text after the last marker. This is skipped when content ends with a
            // marker, because the slice would be empty.
            if (!content.endsWith("#&&&&IMAGE") && !content.endsWith("#&&&&LINK")) {
                try {
                    String sb = content.substring(start, content.length());
                    if (!TextUtils.isEmpty(sb)) {

                        if (!TextUtils.isEmpty(topic.getPhone())) {
                            MultiItem item = new MultiItem();
                            item.setItemType(1);
                            item.setContent(sb);
                            mMultiItems.add(item);
                        } else {
                            MultiItem item = new MultiItem();
                            item.setItemType(1);
                            item.setContent(sb);
                            item.setPhoneEmpty(TextUtils.isEmpty(topic.getPhone()));
                            mMultiItems.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {

            // With no markers, the whole content becomes a single text item.
            if (!TextUtils.isEmpty(topic.getPhone())) {
                MultiItem item = new MultiItem();
                item.setItemType(1);
                item.setContent(content);
                mMultiItems.add(item);
            } else {
                MultiItem item = new MultiItem();
                item.setItemType(1);
                item.setContent(content);
                item.setPhoneEmpty(true);
                mMultiItems.add(item);
            }

        }
        // The vote row is added only when its title is non-empty, and it carries the join count.
        if (topic.getVote() != null && !TextUtils.isEmpty(topic.getVote().getTitle())) {

            MultiItem item = new MultiItem();
            item.setContent(topic.getVote().getTitle());
            item.setItemType(6);
            item.setVoteData(topic.getVote().getJoinCount());
            mMultiItems.add(item);
        }
        // Every call ends with a type 4 item followed by a type 5 item, whatever the content.
        MultiItem item = new MultiItem();
        item.setItemType(4);
        mMultiItems.add(item);
        item = new MultiItem();
        item.setItemType(5);
        mMultiItems.add(item);
    }

    /**
     * Appends eight items: four pairs, each an empty type 1 text item followed by a type 4 item.
     */
    public static void addEmptyItems(List<MultiItem> mMultiItems) {
        for (int i = 0; i < 4; i++) {
            MultiItem multiItem = new MultiItem();
            multiItem.setItemType(1);
            multiItem.setContent("");
            mMultiItems.add(multiItem);
            MultiItem item = new MultiItem();
            item.setItemType(4);
            mMultiItems.add(item);
        }
    }
}
