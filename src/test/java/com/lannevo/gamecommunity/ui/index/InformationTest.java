/*
 * Logs in, shortens the first information item's reading time, and opens the third page of the
 * home pager. The test checks that the first page has 10 rows and the next page brings the list to
 * 20, and that some rows use different layouts. It then opens row 0's web page, waits for the
 * reward ring to become enabled, taps it, and checks that the user's integral in the store rose by
 * 2 and that the user was recorded as a reader. tearDown restores the shared static and the
 * reading time because the store outlives the test.
 */
package com.lannevo.gamecommunity.ui.index;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.index.fragment.InformationFragment;
import com.lannevo.gamecommunity.ui.index.fragment.RecommendFragment;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.view.progress.DonutProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.find;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.row;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.index.Screens.homePage;
import static com.lannevo.gamecommunity.ui.index.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The information list pages; a row opens its web page, where reading earns the reward. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @After
    public void tearDown() {
        ShareConfig.shareType = 1;
        // Puts back the reading time of 10 that the test lowers to 2.
        backend().store().informations.get(0).readTime = 10;
    }

    @Test
    public void listPagesAndReadingARowEarnsTheReward() {
        Store store = backend().store();
        UserInfo me = logIn();
        // A reading time of 2 keeps the wait short; the ring's maximum checked later is the same
        // 2.
        store.informations.get(0).readTime = 2;
        MainActivity main = startMain(1);
        homePage(main, RecommendFragment.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        InformationFragment page = find(main, InformationFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // A page holds 10 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && "资讯第1条".equals(text(row(list, 0), R.id.tvTitle)));

        assertEquals("资讯第2条", text(row(list, 1), R.id.tvTitle));
        assertEquals("游戏社区", text(row(list, 1), R.id.tvFrom));
        assertNotEquals("未知", text(row(list, 1), R.id.tvTime));
        // Rows 0, 4 and 12 share a layout that row 1 does not have.
        assertNotEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(1));
        assertEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(4));
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("资讯第20条", text(row(list, 19), R.id.tvTitle));
        assertEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(12));

        // The integral is read before the tap so that the reward can be checked as a difference.
        int before = store.usersByToken.get(me.getToken()).integral;
        tap(row(list, 0));
        WebViewActivity web = follow(main, WebViewActivity.class);
        View mineTip = web.findViewById(R.id.mineTip);
        waitFor(() -> mineTip.getVisibility() == View.VISIBLE);
        assertEquals("2LYT", ((TextView) web.findViewById(R.id.tvReward)).getText().toString());
        // With only 2 units of reading time, the shown time has an hour field of 00 or 01.
        assertTrue(((TextView) web.findViewById(R.id.tvTime)).getText().toString().matches("0[01]:\\d\\d:\\d\\d"));
        DonutProgress donut = web.findViewById(R.id.drag_view);
        assertEquals(View.VISIBLE, donut.getVisibility());
        assertEquals(2, donut.getMax());
        // The ring becomes enabled only after the reading time has passed.
        waitFor(donut::isEnabled);
        tap(donut);
        waitFor(() -> store.usersByToken.get(me.getToken()).integral == before + 2);
        // After the claim, the ring is disabled.
        assertFalse(donut.isEnabled());
        // The store records the reader's id on the item.
        assertTrue(store.informations.get(0).readers.contains(store.usersByToken.get(me.getToken()).id));
    }
}
