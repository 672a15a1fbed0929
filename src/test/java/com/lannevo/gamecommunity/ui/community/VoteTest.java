/*
 * Builds a topic that carries a three-option vote straight into the backend store, opens it from
 * the topic detail screen's vote row, and checks the vote screen. An end time far ahead leaves
 * voting open; a past end time shows the results with a disabled button. The chosen option is
 * checked against the store's voter map.
 */
package com.lannevo.gamecommunity.ui.community;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A vote shows its options, takes one vote (none chosen: toast and shake), then its results. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {
    private Store store;
    /**
     * Id of the vote built by the latest votingTopic call, kept so the store can be queried
     * afterwards.
     */
    private int voteId;

    @Before
    public void setUp() {
        store = backend().store();
    }

    /** A topic of community 1 carrying a vote of its own that ends at {@code end}. */
    private String votingTopic(String end) {
        // Built under the store's lock, since the backend reads the same maps.
        synchronized (store) {
            Store.Vote v = new Store.Vote();
            v.id = voteId = store.newId();
            v.theme = "最佳地图";
            v.logo = store.img("vote");
            v.start = "2020-01-01 00:00";
            v.end = end;
            // Each option is its id, name and current vote count; the ended test expects option 0
            // to show its 2 votes.
            v.options.add(new Object[]{1, "冰原", 2});
            v.options.add(new Object[]{2, "沙漠", 0});
            v.options.add(new Object[]{3, "丛林", 1});
            store.votes.put(v.id, v);
            Store.Topic t = new Store.Topic();
            t.index = "T" + store.newId();
            t.communityId = 1;
            t.forumId = 101;
            // Takes any logged-in user as author, so someone must have logged in first; both tests
            // call logIn() before this.
            t.authorId = store.usersByToken.values().iterator().next().id;
            t.title = "地图投票";
            t.content = "选一张";
            t.voteId = v.id;
            t.time = System.currentTimeMillis();
            store.topics.put(t.index, t);
            return t.index;
        }
    }

    private static VoteActivity openFromTopic(String index) {
        settle(100);
        TopicDetailActivity detail = launch(TopicDetailActivity.class, new Intent().putExtra("common_intent_data", index));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Kind 6 rows carry the vote, and the wait lasts until the topic's vote row is in the
        // adapter.
        waitFor(() -> !TopicDetailTest.items(list, 6).isEmpty());
        View row = TopicDetailTest.row(list, TopicDetailTest.items(list, 6).get(0));
        assertEquals("最佳地图", ((TextView) row.findViewById(R.id.tvVoteTitle)).getText().toString());
        click(row.findViewById(R.id.tvVote));
        VoteActivity vote = follow(detail, VoteActivity.class);
        RecyclerView options = vote.findViewById(R.id.recyclerView);
        // Waits until the third option row is bound, so option() can reach all three rows.
        waitFor(() -> options.getAdapter() != null && options.findViewHolderForAdapterPosition(2) != null);
        return vote;
    }

    private static View option(VoteActivity vote, int position) {
        // Reads the bound row at that position; it throws if that row is not bound.
        return ((RecyclerView) vote.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void votesOnceAfterChoosingAnOptionThenShowsResults() {
        UserInfo me = logIn();
        VoteActivity vote = openFromTopic(votingTopic("2099-12-31 23:59"));
        assertEquals("最佳地图", ((TextView) vote.findViewById(R.id.tvTheme)).getText().toString());
        assertEquals(View.VISIBLE, option(vote, 0).findViewById(R.id.checkbox).getVisibility());
        assertEquals("沙漠", ((TextView) option(vote, 1).findViewById(R.id.tvTheme)).getText().toString());

        Button btnVote = vote.findViewById(R.id.btnVote);
        // With nothing chosen, the vote is refused with a toast.
        click(btnVote);
        assertEquals("请选择投票选项！", ShadowToast.getTextOfLatestToast());

        // Option 1 has id 2 and no votes, so after voting it shows 1 vote and the store maps the
        // user's id to 2.
        click(option(vote, 1));
        click(btnVote);
        waitFor(() -> "投票成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !btnVote.isEnabled());
        assertEquals("已投票", btnVote.getText().toString());
        assertEquals("1票", ((TextView) option(vote, 1).findViewById(R.id.tvVoteNumber)).getText().toString());
        assertEquals(View.VISIBLE, option(vote, 1).findViewById(R.id.progressbar).getVisibility());
        synchronized (store) {
            assertEquals(Integer.valueOf(2), store.votes.get(voteId).voters.get(store.usersByToken.get(me.getToken()).id));
        }
    }

    @Test
    public void anEndedVoteShowsResultsAndTakesNoVote() {
        logIn();
        // The end date has already passed, so the screen opens in results mode.
        VoteActivity vote = openFromTopic(votingTopic("2020-06-30 23:59"));
        Button btnVote = vote.findViewById(R.id.btnVote);
        assertFalse(btnVote.isEnabled());
        assertEquals("已结束", btnVote.getText().toString());
        assertEquals("2票", ((TextView) option(vote, 0).findViewById(R.id.tvVoteNumber)).getText().toString());
        assertEquals(View.GONE, option(vote, 0).findViewById(R.id.checkbox).getVisibility());
    }
}
