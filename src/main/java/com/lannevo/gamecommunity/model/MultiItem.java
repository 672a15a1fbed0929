/*
 * A row for a multi-type list adapter: getItemType selects the row layout, and the Comment in
 * detail identifies the row. equals treats two rows as the same when their details share a nonzero
 * floor or a nonzero comment id. ofCode and ofId build key-only rows for such lookups, for example
 * with indexOf on a list.
 */
package com.lannevo.gamecommunity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.entity.media.Comment;
import com.lannevo.gamecommunity.ui.share.view.base.BaseItemView;

/**
 * Row of a topic page. For the body rows the text is kept in subtitle (HTML when selected), an
 * image URL in title, a link in imageUrl, the image's index in count and a vote's voters in
 * timestamp.
 */
public class MultiItem extends BaseItemView implements MultiItemEntity {
    private boolean selected;
    private int itemType;
    private Comment detail;
    private long timestamp;
    private String title;
    private String subtitle;
    private String imageUrl;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Writes the selected flag read back by isSelected.
     */
    public void setPhoneEmpty(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Comment getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the same value as getItemType.
     */
    public int getKind(){
        return itemType;
    }

    public void setDetail(Comment detail) {
        this.detail = detail;
    }


    /**
     * Replaces any previous detail with a new Comment copied from the child comment, with
     * allComment forced to 0.
     */
    public void bindGameData(ChildComment item) {
        detail = new Comment();
        detail.setCommentId(item.getCommentId());
        detail.setFloor(item.getFloor());
        detail.setAvatarUrl(item.getAvatarUrl());
        detail.setNickname(item.getNickname());
        detail.setContent(item.getContent());
        detail.setPhone(item.getPhone());
        detail.setToken(item.getToken());
        detail.setDate(item.getDate());
        detail.setAllComment(0);
    }


    public void setImageUrl(String title) {
        this.title = title;
    }

    public void setContent(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLinkUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private String status="empty";

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setImageIndex(int count) {
        this.count = count;
    }

    private int count;

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setVoteData(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MultiItem){
            MultiItem multiItem= (MultiItem) obj;
            // && binds tighter than ||, so this is floor match OR comment-id match; e.g. floors 3
            // and 3 with ids 0 and 9 are equal, while floors 0 and 0 with ids 0 and 0 are not.
            return multiItem.getDetail() !=null && getDetail() !=null && getDetail().getFloor() != 0 && multiItem.getDetail().getFloor() ==
                    getDetail().getFloor() || multiItem.getDetail() !=null && getDetail() !=null && getDetail().getCommentId() != 0 && multiItem.getDetail().getCommentId() ==
                    getDetail().getCommentId();
        }else {
            // Objects that are not MultiItem fall back to the inherited equals.
            return super.equals(obj);
        }
    }

    /**
     * Builds a lookup key whose detail only has its floor set; a code of 0 never matches anything
     * through the floor test.
     */
    public static MultiItem ofCode(int code){
        MultiItem multiItem = new MultiItem();
        Comment detail = new Comment();
        detail.setFloor(code);
        multiItem.setDetail(detail);
        return multiItem;
    }

    /**
     * Builds a lookup key whose detail only has its comment id set; an id of 0 never matches
     * anything through the id test.
     */
    public static MultiItem ofId(int id){
        MultiItem multiItem = new MultiItem();
        Comment detail = new Comment();
        detail.setCommentId(id);
        multiItem.setDetail(detail);

        return multiItem;
    }
}
