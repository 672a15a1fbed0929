/*
 * Drives the first main page (the recommend feed) against the stub backend. The test waits for
 * three ticker symbols and more than five loaded items, then checks the symbols, the banner and
 * the poll titles. It taps the banner, rows, header shortcuts and game buttons, checking each
 * activity that starts. Once logged in, it creates a post through the API, refreshes the feed,
 * opens the new post, and finally checks that the games' "check all" row switches the main pager.
 * indexOf turns a data item into the adapter position that row() and tap() use.
 */
package com.lannevo.gamecommunity.ui.index;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.community.adapter.TopicAdapter;
import com.lannevo.gamecommunity.ui.index.fragment.RecommendFragment;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.project.ProjectListActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.row;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.index.Screens.homePage;
import static com.lannevo.gamecommunity.ui.index.Screens.tap;
import static com.lannevo.gamecommunity.ui.index.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home feed shows the banner, the coin ticker and the rows from the backend, refreshes, and opens rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @After
    public void tearDown() {
        ShareConfig.shareType = 1;
    }

    /**
     * Returns the first item of the given type whose shown title matches; a null title accepts the
     * first item of that type. Type 6 takes its title from the poll, type 5 from the advertisement
     * name, and other types from the topic. Header rows count as adapter positions, so for example
     * data index 3 with one header gives position 4. It throws if there is no match.
     */
    private static int indexOf(TopicAdapter adapter, int type, String title) {
        List<Topic> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            Topic t = data.get(i);
            if (t.getType() != type) continue;
            String shown = type == 6 ? t.getPoll().getTitle() : type == 5 ? t.getAdvertisement().getName() : t.getTitle();
            if (title == null || title.equals(shown)) return i + adapter.getHeaderLayoutCount();
        }
        throw new AssertionError("no row of type " + type + " titled " + title);
    }

    @Test
    public void feedShowsBannerTickerAndRowsRefreshesAndOpensRows() {
        MainActivity main = startMain(0);
        RecommendFragment feed = homePage(main, RecommendFragment.class);
        View root = feed.getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        TopicAdapter adapter = (TopicAdapter) list.getAdapter();
        // All three conditions must hold before the checks run: three ticker symbols, loading
        // finished, and more than five items.
        waitFor(() -> texts(root, R.id.tvSymbol).size() == 3 && !adapter.isLoading() && adapter.getData().size() > 5);

        assertEquals(Arrays.asList("USDT", "BTC", "ETH"), texts(root, R.id.tvSymbol));
        ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.bannerLayout)).getChildAt(0);
        assertEquals(2 * 200, banner.getAdapter().getCount());
        assertEquals("从数据看手游出海", text(row(list, indexOf(adapter, 6, "从数据看手游出海")), R.id.tvTitle));
        assertEquals("《像素农场》评测：慢节奏的快乐", text(row(list, indexOf(adapter, 6, "《像素农场》评测：慢节奏的快乐")), R.id.tvTitle));

        // The first banner page opens the reward page in the web screen.
        tap(banner.getChildAt(0));
        Intent web = started(main, WebViewActivity.class);
        assertTrue(web.getStringExtra("common_intent_data").endsWith("App/Home/reward"));

        tap(row(list, indexOf(adapter, 6, "从数据看手游出海")));
        // A poll row opens the article detail screen with "A2" as its data.
        assertEquals("A2", started(main, ArticleDetailActivity.class).getStringExtra("common_intent_data"));
        tap(row(list, indexOf(adapter, 4, null)));
        started(main, ArticleActivity.class);

        // Position 0 is the header that holds the market, library and project shortcuts.
        View header = row(list, 0);
        tap(header.findViewById(R.id.tvMarker));
        started(main, MarketActivity.class);
        tap(header.findViewById(R.id.tvApplication));
        started(main, LibraryActivity.class);
        tap(header.findViewById(R.id.tvProject));
        started(main, ProjectListActivity.class);

        // a game that needs an account asks a logged-out user to log in first; another opens its page
        tap(row(list, indexOf(adapter, 5, "星际远航")).findViewById(R.id.open));
        started(main, LoginActivity.class);
        tap(row(list, indexOf(adapter, 5, "像素农场")).findViewById(R.id.open));
        assertTrue(started(main, WebViewActivity.class).getStringExtra("common_intent_data").endsWith("sharePage?gameId=2"));

        logIn();
        // The post is awaited so that it is in the store before the refresh asks for the feed.
        await(GameCommunityApi.getInstance().createPost("刷新后的新帖", "正文", "", "", 2, 0));
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitFor(() -> containsTitle(adapter, "刷新后的新帖"));
        int fresh = indexOf(adapter, 1, "刷新后的新帖");
        tap(row(list, fresh));
        // The header count is subtracted to turn the adapter position back into a data index.
        assertEquals(adapter.getItem(fresh - adapter.getHeaderLayoutCount()).getTopicIndex(),
                started(main, TopicDetailActivity.class).getStringExtra("common_intent_data"));

        // the games' "check all" row turns to the game library tab
        int allGames = -1;
        // The loop does not break, so it keeps the last item of type 4 with flag 1. If no such
        // item exists, -1 is passed to row().
        for (int i = 0; i < adapter.getData().size(); i++)
            if (adapter.getData().get(i).getType() == 4 && adapter.getData().get(i).getFlag() == 1) allGames = i + adapter.getHeaderLayoutCount();
        tap(row(list, allGames));
        // Page 1 of the main pager is the game library tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
    }

    /**
     * Matches on the topic title only, whatever the item's type.
     */
    private static boolean containsTitle(TopicAdapter adapter, String title) {
        for (Topic t : adapter.getData()) if (title.equals(t.getTitle())) return true;
        return false;
    }
}
