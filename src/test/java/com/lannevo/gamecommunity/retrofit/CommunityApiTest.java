package com.lannevo.gamecommunity.retrofit;

import com.lannevo.gamecommunity.AppDriver;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.entity.media.VoteOption;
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

/** Posting, replying, liking, voting and paging through GameCommunityApi, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityApiTest {
    private final GameCommunityApi api = GameCommunityApi.getInstance();

    @Before
    public void setUp() {
        AppDriver.backend();
        ApiCalls.registerAndLogIn();
    }

    private Topic post(String title) {
        return ok(api.createPost(title, "正文", "", "", 2, 0)).getData();
    }

    @Test
    public void aPostedTopicHeadsItsCommunityList() {
        Topic topic = post("新帖子");
        List<Topic> list = ok(api.fetchPostPage(2, 0, 1, 10)).getData().getTopics();
        assertEquals(topic.getTopicIndex(), list.get(0).getTopicIndex());
        assertEquals("新帖子", list.get(0).getTitle());
    }

    @Test
    public void likesCountOncePerUser() {
        Topic topic = post("点赞");
        ok(api.reportComment(topic.getTopicIndex(), 0));
        ApiCalls.registerAndLogIn();
        ok(api.reportComment(topic.getTopicIndex(), 0));
        Topic seen = ok(api.fetchReplyPage(topic.getTopicIndex(), 1, 10)).getData().getTopic();
        assertEquals(2, seen.getAppreciate());
        assertEquals(1, seen.getAppreciateStatus());
    }

    @Test
    public void aVoteCountsOnceAndIsNotTakenTwice() {
        int before = ok(api.fetchVote(1)).getData().getOptions().get(1).getVotes();
        List<VoteOption> after = ok(api.submitVote(1, 2)).getData();
        assertEquals(before + 1, after.get(1).getVotes());
        assertEquals(1, after.get(1).getSelectedState());
        assertEquals(Integer.valueOf(-1), await(api.submitVote(1, 3)).failure);
    }

    @Test
    public void repliesComePageByPage() {
        Topic topic = post("分页");
        for (int i = 1; i <= 12; i++) ok(api.addReply(topic.getTopicIndex(), "", "回复" + i, 0, 0));
        assertEquals(10, ok(api.fetchReplyPage(topic.getTopicIndex(), 1, 10)).getData().getComments().size());
        TopicDetail second = ok(api.fetchReplyPage(topic.getTopicIndex(), 2, 10)).getData();
        assertEquals(2, second.getComments().size());
        assertEquals("12", second.getTopic().getComment());
    }

    @Test
    public void aDeletedTopicIsReportedAsGone() {
        Topic topic = post("将被删除");
        ok(api.deleteTopic(topic.getTopicIndex()));
        List<TopicDeletedEvent> events = ApiCalls.collect(TopicDeletedEvent.class);
        ApiCalls.Outcome<CommunityResponse<TopicDetail>> out = await(api.fetchReplyPage(topic.getTopicIndex(), 1, 10));
        assertEquals(Integer.valueOf(-1), out.failure);
        assertEquals(1, events.size());
    }
}
