/*
 * Checks the my-projects screen reached from the mine tab. The followed page lists projects the
 * user supported or followed. The supported page lists only supported ones with their vote counts,
 * and tapping a row opens a web page for that project. Setup supports projects through the real
 * API, and records the follow by editing the store's user directly. The two pager pages are then
 * read as fragments by position.
 */
package com.lannevo.gamecommunity.ui.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.user.fragment.FollowProjectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.AppDriver.withText;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My projects: the followed and the supported projects, each row opening its page. */
@RunWith(RobolectricTestRunner.class)
public class MineProjectTest {
    /**
     * The stub backend's store, fetched again in setUp for each test.
     */
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    /**
     * Reads the name of each row the list has laid out, in child order, so it sees only rows
     * currently attached as views.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static RecyclerView page(MineProjectActivity screen, int position) {
        // Relies on the fragment manager listing the pager's fragments in page order: index 0 is
        // the followed page and index 1 the supported page.
        FollowProjectFragment fragment = (FollowProjectFragment) screen.getSupportFragmentManager().getFragments().get(position);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void followedAndSupportedProjectsOpenTheirPages() {
        UserInfo me = logIn();
        // Supporting 3 and 5 and following 7 gives overlapping sets. The followed page expects all
        // three projects, and the supported page only 3 and 5.
        await(GameCommunityApi.getInstance().supportProject(3));
        await(GameCommunityApi.getInstance().supportProject(5));
        store.usersByToken.get(me.getToken()).followed.add(7);

        MainActivity main = startMain(1);
        click(mineTab(main).getView().findViewById(R.id.flProject));
        MineProjectActivity projects = follow(main, MineProjectActivity.class);
        RecyclerView followed = page(projects, 0);
        waitFor(() -> followed.getChildCount() == 3);
        assertEquals(Arrays.asList("项目3", "项目5", "项目7"), names(followed));

        click(withText(projects.findViewById(R.id.magicIndicator), "支持项目"));
        assertEquals(1, ((ViewPager) projects.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView supported = page(projects, 1);
        waitFor(() -> supported.getChildCount() == 2);
        assertEquals(Arrays.asList("项目3", "项目5"), names(supported));
        // Row 1 of the supported list is project 5, compared with index 4 of the store's project
        // list. Its label must be that entry's votes followed by the vote suffix.
        assertEquals(store.projects.get(4).votes + "票", ((TextView) supported.getChildAt(1).findViewById(R.id.tvVoteNumber)).getText().toString());

        click(supported.getChildAt(1));
        Intent opened = started(projects, WebViewActivity.class);
        // The opened page carries the project id twice: as an int extra, and as a query parameter
        // in its URL.
        assertEquals(5, opened.getIntExtra("extra_id", 0));
        assertTrue(opened.getStringExtra("common_intent_data").contains("project_id=5"));
    }
}
