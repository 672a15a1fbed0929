/*
 * Robolectric tests of the community page that CommunityActivity hosts, run against communities
 * the tests seed into the stub Store. seedCommunity builds one under the store's lock: two forums,
 * the second flagged VIP, and a given number of topics in the first forum. openCommunity launches
 * the page and waits until the header shows the name, and child() picks the n-th child fragment of
 * a type. The first test checks the header, tabs, forum paging and refresh, and the VIP apply
 * recorded in the store. The second sets storeStatus to 0 for the download row and checks
 * community 26's login and identity gating, restoring state in finally.
 */
package com.lannevo.gamecommunity.ui.community;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.fragment.CommunityFragment;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.community.fragment.PublicForumFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community page: header, forum tabs with topic pages, VIP forum apply, wiki row. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPageTest {
    /**
     * Assigned in setUp from backend().store(); the tests seed into it and inspect it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    /** A community of its own for this test, with an open forum of {@code topics} topics and a VIP one. */
    static Store.Community seedCommunity(Store store, String name, int topics) {
        // Builds and registers the community while holding the store's monitor, the same lock
        // these tests take before they read or change store fields.
        synchronized (store) {
            Store.Community c = new Store.Community();
            c.id = store.newId();
            c.name = name;
            c.color = "#795548";
            c.summary = name + "的简介";
            c.tag = "game";
            c.platform = "Android";
            c.cover = c.backdrop = c.logo = store.img("community");
            // The second test expects a tap on the download row to open exactly this URL.
            c.gameUrl = store.base + "App/Home/sharePage?gameId=" + c.id;
            String[] forums = {"综合讨论", "会员专区"};
            for (int i = 0; i < forums.length; i++) {
                Store.Forum f = new Store.Forum();
                f.id = store.newId();
                f.name = forums[i];
                // Only the second forum (index 1) is VIP; topics go into the first.
                f.vip = i == 1;
                c.forums.add(f);
            }
            for (int i = 1; i <= topics; i++) {
                Store.Topic t = new Store.Topic();
                t.index = "T" + store.newId();
                t.communityId = c.id;
                t.forumId = c.forums.get(0).id;
                // The author is the first user that usersByToken yields, so the store must already
                // hold at least one user, or next() throws NoSuchElementException.
                t.authorId = store.usersByToken.values().iterator().next().id;
                t.title = name + "话题" + i;
                t.content = "内容" + i;
                // Topic i is i minutes old, so topic 1 is newest. For 12 topics the first test
                // expects "…话题1" first and "…话题12" at index 11, a newest-first order.
                t.time = System.currentTimeMillis() - i * 60_000L;
                store.topics.put(t.index, t);
            }
            // Added last, so the community shows up in the list only once its forums and topics
            // exist.
            store.communities.add(c);
            return c;
        }
    }

    /**
     * Counts only instances of cls, in the fragment manager's order. The post-increment makes
     * index 0 match the first instance, and index 1 the second.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> cls, int index) {
        int seen = 0;
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f) && seen++ == index) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " #" + index);
    }

    /**
     * The wait on tvName marks the page as loaded. contentEquals compares the TextView's
     * CharSequence without converting it to a String.
     */
    static CommunityFragment openCommunity(int id, String name) {
        CommunityActivity activity = launch(CommunityActivity.class, new Intent().putExtra("communityId", id));
        CommunityFragment page = (CommunityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        TextView tvName = page.getView().findViewById(R.id.tvName);
        waitFor(() -> name.contentEquals(tvName.getText()));
        return page;
    }

    @Test
    public void headerForumsPagesApplyAndWiki() {
        UserInfo user = logIn();
        Store.Community c = seedCommunity(store, "测试社区", 12);
        CommunityFragment page = openCommunity(c.id, "测试社区");
        View root = page.getView();
        // The header count equals the 12 topics seeded above.
        assertEquals("帖子 12", ((TextView) root.findViewById(R.id.tvPostNumber)).getText().toString());
        ViewPager pager = root.findViewById(R.id.viewPager);
        // One pager page per seeded forum.
        assertEquals(2, pager.getAdapter().getCount());
        CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) root.findViewById(R.id.magicIndicator)).getNavigator();
        assertEquals("综合讨论", ((TextView) tabs.getPagerTitleView(0)).getText().toString());
        TextView vipTab = (TextView) tabs.getPagerTitleView(1);
        assertEquals("会员专区", vipTab.getText().toString());

        // forum 1: the first page came with the community, the second on load-more, refresh starts over
        PublicForumFragment forum = child(page, PublicForumFragment.class, 0);
        RecyclerView list = forum.getView().findViewById(R.id.recyclerView);
        // The first page shows 10 of the 12 topics. A load-more then adds the remaining 2, and a
        // refresh drops back to the first 10.
        waitFor(() -> CommunityTabTest.titles(list).size() == 10);
        assertEquals("测试社区话题1", CommunityTabTest.titles(list).get(0));
        settle(500); // the page's own first load, which a user would not outrun
        SmartRefreshLayout refresh = forum.getView().findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> CommunityTabTest.titles(list).size() == 12);
        assertEquals("测试社区话题12", CommunityTabTest.titles(list).get(11));
        refresh.autoRefresh();
        waitFor(() -> CommunityTabTest.titles(list).size() == 10);

        // forum 2 is for VIPs: apply for access once
        click(vipTab);
        // A tap on the second tab title must move the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        PublicForumFragment vip = child(page, PublicForumFragment.class, 1);
        // The VIP fragment's btnRefresh serves as the apply button. Its view and visibility may
        // appear after a delay, so each is checked before use.
        waitFor(() -> vip.getView() != null && vip.getView().findViewById(R.id.btnRefresh) != null
                && vip.getView().findViewById(R.id.btnRefresh).getVisibility() == View.VISIBLE);
        Button apply = vip.getView().findViewById(R.id.btnRefresh);
        assertEquals("联系管理员", apply.getText().toString());
        click(apply);
        // After a tap the button disables itself and changes its label. The store then lists the
        // VIP forum's id among the user's appliedForums.
        waitFor(() -> !apply.isEnabled());
        assertEquals("已申请", apply.getText().toString());
        synchronized (store) {
            assertTrue(store.usersByToken.get(user.getToken()).appliedForums.contains(c.forums.get(1).id));
        }

        // the download row shows only in game mode
        assertEquals(View.GONE, root.findViewById(R.id.rlDown).getVisibility());
    }

    /**
     * Consumes the next started activity, asserts it is WebViewActivity, and returns its
     * "common_intent_data" extra. Each call pops one intent, so calls must match the taps that
     * started them.
     */
    private static String opened(Fragment page) {
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("common_intent_data");
    }

    @Test
    public void gameModeDownloadRowOpensTheGameAndCommunity26AsksForActivation() {
        // With storeStatus 0 the download row becomes visible, whereas the first test sees it
        // GONE. The finally block sets it back to 1.
        synchronized (store) {
            store.storeStatus = 0;
        }
        try {
            Store.Community c = seedCommunity(store, "下载社区", 1);
            CommunityFragment page = openCommunity(c.id, "下载社区");
            View download = page.getView().findViewById(R.id.tvDownload);
            waitFor(() -> page.getView().findViewById(R.id.rlDown).getVisibility() == View.VISIBLE);
            click(download);
            assertEquals(c.gameUrl, opened(page));

            Store.Community open;
            synchronized (store) {
                // Reuses the store's community 26 when present. Otherwise it seeds one and then
                // overwrites its id with 26, after it is already in the list. That community's
                // gameUrl keeps the newId it was built with, which is why the expected URL is read
                // from the object.
                open = store.community(26);
                if (open == null) {
                    open = seedCommunity(store, "开放游戏", 0);
                    open.id = 26;
                }
            }
            String gameUrl = open.gameUrl;
            CommunityFragment game = openCommunity(26, open.name);
            TextView play = game.getView().findViewById(R.id.tvDownload);
            // For community 26 the row reads "打开游戏" rather than a download label.
            assertEquals("打开游戏", play.getText().toString());
            click(play);
            // Logged out, the tap starts LoginActivity instead of a web page.
            assertEquals(LoginActivity.class.getName(), shadowOf(game.getActivity()).getNextStartedActivity().getComponent().getClassName());

            UserInfo user = logIn();
            click(play);
            // Logged in, the result arrives asynchronously, so the test waits with peek, which
            // does not consume the intent, before opened() takes it. With idCardAuth not yet 1 the
            // page opens ApiUrls.activateUrl.
            waitFor(() -> shadowOf(game.getActivity()).peekNextStartedActivity() != null);
            assertEquals(ApiUrls.activateUrl, opened(game));
            synchronized (store) {
                store.usersByToken.get(user.getToken()).idCardAuth = 1;
            }
            click(play);
            waitFor(() -> shadowOf(game.getActivity()).peekNextStartedActivity() != null);
            // Once idCardAuth is 1, the page opens the game URL with the user's token appended.
            assertEquals(gameUrl + user.getToken(), opened(game));
        } finally {
            synchronized (store) {
                store.storeStatus = 1;
            }
            // ShareConfig.shareType is also set to 1 here, so later tests see that value.
            ShareConfig.shareType = 1;
        }
    }
}

