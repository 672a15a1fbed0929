/*
 * Contract for a topic screen: it receives a community list in one call and a topic list in
 * another.
 */
package com.lannevo.gamecommunity.ui.community.view;

import com.lannevo.gamecommunity.entity.media.CommunityList;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface TopicView extends SplashStarter {
    void showTopic(CommunityList topic);

    void showTopics(List<Topic> topics);
}
