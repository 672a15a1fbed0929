/*
 * Contract for a topic detail screen that receives a Topic wrapped in a CommunityResponse.
 */
package com.lannevo.gamecommunity.ui.community.view;

import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface TopicDetailView extends SplashStarter {
    void showTopicDetail(CommunityResponse<Topic> topicDetails);
}
