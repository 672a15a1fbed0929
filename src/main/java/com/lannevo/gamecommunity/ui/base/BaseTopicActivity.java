/*
 * Swipe-back activity base that builds a detached topic header from include_topic_scrollview. It
 * exposes the header's avatar, name, time and title views for subclasses to use, along with
 * defaults for source type and selected index.
 */
package com.lannevo.gamecommunity.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.share.view.AppHeadView;

public abstract class BaseTopicActivity extends BaseSwipeBackActivity {

    protected View topicHeadView;
    public AppHeadView avatarView;
    public TextView nameView;
    public TextView timeView;
    public TextView titleView;
    protected int sourceType = 1;
    protected int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The header is built before super.onCreate, so its views already exist when the
        // superclass onCreate runs anything that may use them.
        initTopicHead();
        super.onCreate(savedInstanceState);
    }

    protected void initTopicHead() {
        topicHeadView = View.inflate(this, R.layout.include_topic_scrollview, null);
        avatarView = (AppHeadView) topicHeadView.findViewById(R.id.ivAvatar);
        nameView = (TextView) topicHeadView.findViewById(R.id.tvName);
        timeView = (TextView) topicHeadView.findViewById(R.id.tvTime);
        titleView = (TextView) topicHeadView.findViewById(R.id.tvTopicTitle);
    }

}
