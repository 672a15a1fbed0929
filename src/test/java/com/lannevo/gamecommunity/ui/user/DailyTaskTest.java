/*
 * Tests the daily task rows on the mine tab. The first test seeds today's progress and the pending
 * rewards into the store before MainActivity starts, so the first load shows them. It checks the
 * row texts, opens the screens two rows lead to, claims both rewards, and checks points, counters
 * and buttons. Taps go through tap(), which refuses a disabled button. The guest test clicks
 * directly and expects the login screen. tearDown resets ShareConfig.shareType, which is static
 * and so outlives a test.
 */
package com.lannevo.gamecommunity.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.TranslateTitleWebViewActivity;
import com.lannevo.gamecommunity.ui.community.PostActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.user.fragment.DailyTaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.find;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.row;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily task rows of the mine tab, their actions and the rewards. */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {
    /**
     * The stub backend's store; the user's task data is seeded into it, and points are read back
     * from it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    @After
    public void tearDown() {
        // shareType is static, so it is set back to 1 to keep a mode set during this test out of
        // later tests.
        ShareConfig.shareType = 1;
    }

    private static RecyclerView taskList(MainActivity main) {
        DailyTaskFragment tasks = find(main, DailyTaskFragment.class);
        // The fragment's view may not exist yet when it is found, so the wait comes before the
        // list is looked up.
        waitFor(() -> tasks.getView() != null);
        return tasks.getView().findViewById(R.id.recyclerView);
    }

    /** Taps a row's button as a user can: only while it is enabled. */
    private static void tap(View row) {
        View button = row.findViewById(R.id.tvTask);
        // A disabled button fails the test here instead of being clicked, so tap() matches what a
        // user could do.
        assertTrue("the button is disabled", button.isEnabled());
        click(button);
    }

    @Test
    public void taskRowsShowProgressOpenTheirScreensAndPayTheCommunityRewards() {
        UserInfo user = logIn();
        Store.User stored = store.userByPhone(user.getPhone());
        // Written under the store's monitor and before startMain, so the first load of the task
        // list sees these values.
        synchronized (store) {
            stored.daily.computeIfAbsent(Store.today(), d -> new HashMap<>()).put("comment", 2);
            stored.topicAppreciateReward = 3;
            stored.topicCommentReward = 4;
        }
        MainActivity main = startMain(1);
        mineTab(main);
        RecyclerView rows = taskList(main);
        // The seeded count of 2 comments shows as 2 of 5. The like row stays at 0 of 5 because no
        // likes were seeded.
        waitFor(() -> text(row(rows, 4), R.id.tvSign).equals("评论话题(2/5)"));
        assertEquals("点赞话题(0/5)", text(row(rows, 5), R.id.tvSign));
        // The reward rows show the pending amounts seeded above, 3 and 4.
        assertEquals("3", text(row(rows, 9), R.id.tvReward));
        assertEquals("4", text(row(rows, 10), R.id.tvReward));

        tap(row(rows, 2));
        // Row 2 opens a title-bar web page whose address ends with the user's token.
        assertTrue(started(main, TranslateTitleWebViewActivity.class).getStringExtra("common_intent_data")
                .endsWith(user.getToken()));
        tap(row(rows, 3));
        started(main, PostActivity.class);

        // The points are read before claiming, so the check below is the change: 3 + 4 = 7.
        int before = stored.integral;
        tap(row(rows, 9));
        waitFor(() -> "领取点赞奖励成功！".equals(ShadowToast.getTextOfLatestToast()));
        tap(row(rows, 10));
        waitFor(() -> "领取评论奖励成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 7, stored.integral);
        // Both pending rewards are cleared to zero, and both claim buttons are disabled
        // afterwards.
        assertEquals(0, stored.topicAppreciateReward + stored.topicCommentReward);
        assertFalse(row(rows, 9).findViewById(R.id.tvTask).isEnabled());
        assertFalse(row(rows, 10).findViewById(R.id.tvTask).isEnabled());
    }

    @Test
    public void guestIsSentToLogIn() {
        MainActivity main = startMain(1);
        mineTab(main);
        RecyclerView rows = taskList(main);
        // Clicked directly, not through tap(), so a guest's button is used without the enabled
        // check.
        click(row(rows, 4).findViewById(R.id.tvTask));
        started(main, LoginActivity.class);
    }
}
