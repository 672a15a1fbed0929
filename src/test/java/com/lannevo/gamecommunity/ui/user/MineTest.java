/*
 * Exercises the mine tab for a logged-in user and for a guest. The first test seeds the store with
 * a post, a reply sent from a second session and a stored medal. It then checks the name, post
 * count, badges, unread marker and banner, and taps each row to see which screen starts. The guest
 * test checks that protected rows send to log-in while settings still opens. The third test posts
 * while the tab is open and checks that the new medal joins the stored one. tearDown puts store
 * status and share type back to 1.
 */
package com.lannevo.gamecommunity.ui.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.TranslateTitleWebViewActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.PostActivity;
import com.lannevo.gamecommunity.ui.index.MyTopicActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.message.MessageActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.view.particle.BadgePopup;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab shows the user, banner, badges and unread badge; each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    @After
    public void tearDown() {
        // Both values are put back after every test, so the next test starts from the same values.
        store.storeStatus = 1;
        ShareConfig.shareType = 1;
    }

    @Test
    public void loggedInTabShowsUserBannerBadgesUnreadAndOpensEachRow() {
        UserInfo me = logIn();
        // The post is made under the first user, so the post count below reads 1.
        Topic topic = await(GameCommunityApi.getInstance().createPost("我的第一帖", "正文", "", "", 1, 0)).getData();
        Store.User stored = store.usersByToken.get(me.getToken());
        // The medal is written straight into the stored user, stamped with the current time in
        // seconds. The last test shows a first post earns a medal too, so two badges are awaited.
        stored.medals.add(new int[]{2, (int) (System.currentTimeMillis() / 1000)});
        // A second logIn switches the API session before the reply is posted. saveUser(me) then
        // makes the first user the app's user again, so the main screen loads as the post's
        // author.
        logIn();
        await(GameCommunityApi.getInstance().addReply(topic.getTopicIndex(), "", "写得好", 0, 0));
        AppSettings.getInstance().saveUser(me);

        MainActivity main = startMain(0);
        MineFragment mine = mineTab(main);
        View root = mine.getView();
        RecyclerView badges = root.findViewById(R.id.badgeRecyclerView);
        waitFor(() -> ((BadgeAdapter) badges.getAdapter()).getData().size() == 2);
        assertEquals(me.getNickname(), text(root, R.id.tvName));
        assertEquals("1", text(root, R.id.tvPublish));
        assertEquals(View.VISIBLE, root.findViewById(R.id.llAsset).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.clPartner).getVisibility());
        // The unread marker is looked for as a second child of the message icon's parent frame: a
        // BadgePopup that must be visible.
        ViewGroup messageFrame = (ViewGroup) root.findViewById(R.id.ivMessage).getParent();
        waitFor(() -> messageFrame.getChildCount() == 2 && messageFrame.getChildAt(1).getVisibility() == View.VISIBLE);
        assertTrue(messageFrame.getChildAt(1) instanceof BadgePopup);
        ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.bannerLayout)).getChildAt(0);
        // Each banner child is clicked, and the started intent is reduced to a string: screen
        // name, URL with the share title removed, and image title. A set makes the check
        // independent of page order.
        waitFor(() -> banner.getAdapter().getCount() >= 2);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            click(banner.getChildAt(i));
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("common_intent_data")
                    .replace(ShareConfig.shareTitle, "") + " " + next.getStringExtra("share_image_title"));
        }
        // Two distinct entries are expected. One is the invite rule page in a plain web view with
        // an image title. The other is the draw page in the title-translating web view with no
        // image title.
        assertEquals(new HashSet<>(Arrays.asList(".ui.base.WebViewActivity App/Home/rule 邀请好友",
                ".ui.base.TranslateTitleWebViewActivity App/User/luckDraw null")), opened);

        // started is read right after each click, so each row is matched to the screen it alone
        // started.
        click(root.findViewById(R.id.topLayout));
        started(main, PersonalFileActivity.class);
        click(root.findViewById(R.id.tvVerify));
        started(main, VerifyActivity.class);
        click(root.findViewById(R.id.flProject));
        started(main, MineProjectActivity.class);
        click(root.findViewById(R.id.llPublish));
        started(main, MyTopicActivity.class);
        click(root.findViewById(R.id.ivMessage));
        started(main, MessageActivity.class);
        click(root.findViewById(R.id.llIntegral));
        started(main, IntegralActivity.class);
        click(root.findViewById(R.id.tvCheckPartner));
        started(main, MineTeamActivity.class);
        click(root.findViewById(R.id.flBadge));
        assertTrue(started(main, TranslateTitleWebViewActivity.class).getStringExtra("common_intent_data").contains("App/User/medal"));
        click(root.findViewById(R.id.llInvite));
        // The invite page URL must end with the user's token.
        assertTrue(started(main, TranslateTitleWebViewActivity.class).getStringExtra("common_intent_data").endsWith(me.getToken()));
        click(root.findViewById(R.id.flServer));
        started(main, WebViewActivity.class);
        click(root.findViewById(R.id.llAsset));
        // The asset row starts no screen; it switches the main pager to page 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
    }

    @Test
    public void loggedOutRowsAskForLoginButSettingsOpen() {
        // Logged out explicitly, so no saved user carries over into this test.
        AppSettings.getInstance().logout();
        MainActivity main = startMain(1);
        View root = mineTab(main).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tvName).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.llAsset).getVisibility());
        // Each of these rows must redirect to log-in, while the settings icon checked after them
        // opens without a user.
        for (int id : new int[]{R.id.topLayout, R.id.flProject, R.id.ivMessage, R.id.llIntegral, R.id.flSign}) {
            click(root.findViewById(id));
            started(main, LoginActivity.class);
        }
        click(root.findViewById(R.id.ivSetting));
        started(main, SettingActivity.class);
    }

    @Test
    public void aMedalEarnedWhileOnMineIsAddedBesideTheStoredOne() {
        UserInfo me = logIn();
        // Only the stored medal exists at first, so the badge list waits for one entry.
        store.usersByToken.get(me.getToken()).medals.add(new int[]{2, (int) (System.currentTimeMillis() / 1000)});
        MainActivity main = startMain(1);
        RecyclerView row = mineTab(main).getView().findViewById(R.id.badgeRecyclerView);
        BadgeAdapter badges = (BadgeAdapter) row.getAdapter();
        waitFor(() -> badges.getData().size() == 1);

        // Tab 2 of the bottom bar opens the post screen rather than switching tab.
        click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(2));
        PostActivity post = follow(main, PostActivity.class);
        // Waits until the game field is filled before the title is typed and sent.
        waitFor(() -> !text(post, R.id.tvGame).isEmpty());
        ((EditText) post.findViewById(R.id.etTitle)).setText("第一帖");
        click(post.findViewById(R.id.tvPost));
        waitFor(() -> badges.getData().size() == 2);
        // Both names and positions are fixed: the first badge must be the first name shown here,
        // and the second badge the second.
        assertEquals("坚持不懈", badges.getData().get(0).getMedalName());
        assertEquals("初出茅庐", badges.getData().get(1).getMedalName());
    }
}
