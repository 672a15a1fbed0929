/*
 * Contract for a post detail screen that receives one TopicDetail to display.
 */
package com.lannevo.gamecommunity.ui.community.view;

import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface PostDetailView extends SplashStarter {
    void showPostDetail(TopicDetail topicDetails);
}
