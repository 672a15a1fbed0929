/*
 * Drives the points flow against the stub backend. It seeds a logged-in user's stored points log
 * with eleven entries, opens the points screen from the mine tab, and checks the total, the paged
 * detail list and the post task. The store's user record is read live, so the screen is compared
 * with whatever the backend holds after the main screen adds its own login entry. A second test
 * checks that a guest tapping the points row is sent to log-in.
 */
package com.lannevo.gamecommunity.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.community.PostActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.user.fragment.DailyTaskFragment;
import com.lannevo.gamecommunity.ui.user.fragment.IntegralDetailFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.find;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.row;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The points screen, its total, the task list and the points detail page by page. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {

    @Test
    public void pointsTotalTasksAndDetailPageByPage() {
        backend();
        UserInfo user = logIn();
        Store.User stored = backend().store().userByPhone(user.getPhone());
        // Each entry goes in at index 0, so the newest, worth 11, ends up first and the log reads
        // 11 down to 1. The stored total grows by 1+2+…+11 = 66.
        for (int i = 1; i <= 11; i++) {
            stored.integralLog.add(0, new String[]{"阅读资讯" + i, Store.time(System.currentTimeMillis()), String.valueOf(i)});
            stored.integral += i;
        }
        MainActivity main = startMain(1);
        // the main screen claims the day's login reward: the twelfth entry
        waitFor(() -> stored.integralLog.size() == 12);
        click(mineTab(main).getView().findViewById(R.id.llIntegral));
        IntegralActivity points = follow(main, IntegralActivity.class);
        // The total is compared with the store's current value rather than a fixed number, since
        // the login reward changes it too.
        waitFor(() -> text(points, R.id.tvScore).equals(String.valueOf(stored.integral)));

        ViewGroup tabBar = points.findViewById(R.id.tabBar);
        // Child 1 of the tab bar is the detail tab, and child 0 is the task tab used further down.
        click(tabBar.getChildAt(1));
        IntegralDetailFragment detail = find(points, IntegralDetailFragment.class);
        assertTrue(detail.isVisible());
        RecyclerView rows = detail.getView().findViewById(R.id.recyclerView);
        // The first page holds ten rows: the login entry, then the seeded entries 11 down to 3.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("每日登录", text(row(rows, 0), R.id.tvTitle));
        assertEquals("+5", text(row(rows, 0), R.id.tvReward));
        assertEquals("阅读资讯11", text(row(rows, 1), R.id.tvTitle));
        // the page asks for its first page twice as its view is made: the second answer comes in
        // before the next page is asked for, else it would be added as that page
        settle(300);
        ((SmartRefreshLayout) detail.getView().findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // The second page brings the last two entries, 2 and 1, for twelve rows, matching the
        // twelve log entries.
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("阅读资讯1", text(row(rows, 11), R.id.tvTitle));

        // the post task opens a new post and closes the points screen
        click(tabBar.getChildAt(0));
        DailyTaskFragment tasks = find(points, DailyTaskFragment.class);
        assertFalse(detail.isVisible());
        RecyclerView taskRows = tasks.getView().findViewById(R.id.recyclerView);
        // Row 3 of the task list is the post task, and its label shows none of three posts made.
        View post = row(taskRows, 3);
        assertEquals("发布话题(0/3)", text(post, R.id.tvSign));
        click(post.findViewById(R.id.tvTask));
        started(points, PostActivity.class);
        assertTrue(points.isFinishing());
    }

    @Test
    public void guestIsSentToLogIn() {
        // There is no logIn call here, so the test relies on the app starting with no saved user.
        MainActivity main = startMain(1);
        click(mineTab(main).getView().findViewById(R.id.llIntegral));
        started(main, LoginActivity.class);
    }
}
