/*
 * Checks the own-posts screen against the backend. Twelve posts are created through the API as the
 * logged-in user before the screen opens. The first load must hold ten rows with the newest on
 * top, a load-more must bring the total to twelve with the oldest last, and tapping the second row
 * must open the topic detail screen with that topic's index.
 */
package com.lannevo.gamecommunity.ui.index;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.community.adapter.TopicAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My posts, page by page; a row opens the topic. */
@RunWith(RobolectricTestRunner.class)
public class MyTopicTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from backend() and a logged-in user, and the
        // posts created below belong to that user.
        backend();
        logIn();
    }

    @Test
    public void myTopicsLoadPageByPageAndOpenTheTopic() {
        // Twelve posts, two more than the ten the first load must hold, so the load-more has
        // exactly two to add; the title carries i, so post 12 is the newest.
        for (int i = 1; i <= 12; i++) {
            // Each creation is awaited, so all twelve exist before the screen is launched.
            await(GameCommunityApi.getInstance().createPost("我的帖子" + i, "正文" + i, "", "", 1, 101));
        }
        MyTopicActivity activity = launch(MyTopicActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TopicAdapter adapter = (TopicAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        // Row 0 showing post 12 proves the list runs newest first.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString().contains("我的帖子12"));

        ((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> adapter.getData().size() == 12);
        // Index 11 is the last of twelve, so it must be post 1, the oldest.
        assertEquals("我的帖子1", adapter.getData().get(11).getTitle());

        // Read from the adapter before the tap, so the expected index belongs to the same row that
        // is clicked.
        Topic second = adapter.getData().get(1);
        click(list.getChildAt(1));
        TopicDetailActivity detail = follow(activity, TopicDetailActivity.class);
        // The detail screen gets the topic's index as the "common_intent_data" extra.
        assertEquals(second.getTopicIndex(), detail.getIntent().getStringExtra("common_intent_data"));
    }
}
