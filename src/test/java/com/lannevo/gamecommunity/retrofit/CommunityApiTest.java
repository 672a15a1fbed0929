package com.lannevo.gamecommunity.retrofit;

import com.lannevo.gamecommunity.AppDriver;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.event.TopicDeletedEvent;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.lannevo.gamecommunity.retrofit.ApiCalls.await;
import static com.lannevo.gamecommunity.retrofit.ApiCalls.ok;
import static org.junit.Assert.assertEquals;

/** A deleted topic, asked for through GameCommunityApi against the backend stand-in, is reported as gone. */
@RunWith(RobolectricTestRunner.class)
public class CommunityApiTest {
    private final GameCommunityApi api = GameCommunityApi.getInstance();

    @Before
    public void setUp() {
        AppDriver.backend();
        AppDriver.logIn();
    }

    @Test
    public void aDeletedTopicIsReportedAsGone() {
        // The returned Topic's index ties the create, delete and fetch calls together.
        Topic topic = ok(api.createPost("将被删除", "正文", "", "", 2, 0)).getData();
        ok(api.deleteTopic(topic.getTopicIndex()));
        // Collecting starts after the delete, so only events raised from here on, by the
        // reply-page fetch, are counted.
        List<TopicDeletedEvent> events = ApiCalls.collect(TopicDeletedEvent.class);
        // Page 1, 10 replies per page.
        ApiCalls.Outcome<CommunityResponse<TopicDetail>> out = await(api.fetchReplyPage(topic.getTopicIndex(), 1, 10));
        assertEquals(Integer.valueOf(-1), out.failure);
        assertEquals(1, events.size());
    }
}
