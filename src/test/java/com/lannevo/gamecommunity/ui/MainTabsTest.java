/*
 * Exercises the main screen's bottom tab bar under Robolectric. Each test starts the main activity
 * with a store status, reads the tab labels and the pager's fragment classes through the two
 * helpers, then clicks tabs. It checks the pager position, tab selection, the started activity or
 * whether the activity is finishing. setUp marks the agreement accepted and sets the first-install
 * flag, the same settings StartTest uses for a launch that skips the agreement. The @After method
 * puts both shared statics back to community mode because they outlive each test.
 */
package com.lannevo.gamecommunity.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.asset.fragment.AssetFragment;
import com.lannevo.gamecommunity.ui.community.PostActivity;
import com.lannevo.gamecommunity.ui.community.fragment.CommunityAllFragment;
import com.lannevo.gamecommunity.ui.fragment.IndexFragment;
import com.lannevo.gamecommunity.ui.index.fragment.MiningFragment;
import com.lannevo.gamecommunity.ui.library.fragment.LibraryGameFragment;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.message.MessageFragment;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.view.SampleTabLayout;
import com.lannevo.gamecommunity.ui.user.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.controller;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab set follows the backend's store status; tabs switch pages; "+" and back. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() {
        // Called only for its effect of setting up the stub backend; the result is ignored here.
        backend();
        AppSettings.getInstance().setAgreed();
        AppSettings.getInstance().setFirstInstall(true);
    }

    @After
    public void communityMode() {
        // The store's status and ShareConfig.shareType are static state shared across tests, and
        // the tests here assume community mode (1) unless they set otherwise.
        backend().store().storeStatus = 1;
        ShareConfig.shareType = 1;
    }

    /**
     * Gives one entry per tab child: the tvTab text when that view is visible, otherwise "", which
     * is how the centre "+" tab appears in the expected lists.
     */
    private static List<String> tabTexts(SampleTabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView text = tabs.getChildAt(i).findViewById(R.id.tvTab);
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return texts;
    }

    /**
     * Lists the fragment class at each adapter position; the cast assumes the main pager's adapter
     * is a FragmentListAdapter.
     */
    private static List<Class<?>> pages(ViewPager pager) {
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pages.add(((com.lannevo.gamecommunity.ui.fragment.FragmentListAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        return pages;
    }

    @Test
    public void communityTabsSwitchPagesAndSkipTheCentre() {
        MainActivity main = startMain(1);
        SampleTabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.vpMain);
        // Community mode has five tabs but four pages, because the unlabelled centre tab has no
        // page of its own.
        assertEquals(Arrays.asList("首页", "社区", "", "消息", "我的"), tabTexts(tabs));
        assertEquals(Arrays.<Class<?>>asList(IndexFragment.class, CommunityAllFragment.class, MessageFragment.class,
                MineFragment.class), pages(pager));
        assertEquals(0, pager.getCurrentItem());

        // Tabs after the centre shift down one page: tab 1 gives page 1, tab 3 gives page 2, tab 4
        // gives page 3.
        click(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        click(tabs.getChildAt(3));
        assertEquals(2, pager.getCurrentItem());
        click(tabs.getChildAt(4));
        assertEquals(3, pager.getCurrentItem());
        // Selection follows the last clicked tab and leaves the earlier one unselected.
        assertTrue(tabs.getChildAt(4).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void plusOpensLoginForAGuestAndANewPostWhenLoggedIn() {
        MainActivity main = startMain(1);
        SampleTabLayout tabs = main.findViewById(R.id.tabLayout);
        // As a guest, the centre tab starts LoginActivity instead of switching pages.
        click(tabs.getChildAt(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // Lets pending work after logIn() run before the centre tab is clicked again.
        settle(400);
        click(tabs.getChildAt(2));
        assertEquals(PostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The centre tab never moves the pager, so it is still on the first page.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
    }

    @Test
    public void storeStatusZeroShowsTheGameAndWalletTabs() {
        MainActivity main = startMain(0);
        SampleTabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.vpMain);
        // With status 0 all five tabs have labels and pages, so the tab index equals the page
        // index.
        assertEquals(Arrays.asList("首页", "游戏", "挖矿", "钱包", "我的"), tabTexts(tabs));
        assertEquals(Arrays.<Class<?>>asList(IndexFragment.class, LibraryGameFragment.class, MiningFragment.class,
                AssetFragment.class, MineFragment.class), pages(pager));
        // This mode opens on page 1, the game page, not page 0.
        assertEquals(1, pager.getCurrentItem());

        click(tabs.getChildAt(3));
        // The wallet tab sends a guest to LoginActivity and leaves the pager on page 1.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, pager.getCurrentItem());

        logIn();
        // Once logged in, the same tab switches to page 3.
        click(tabs.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        click(tabs.getChildAt(4));
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void aResponseWithAnotherStoreStatusRebuildsTheTabs() {
        // Goes through the splash screen and builds MainActivity from the intent the splash
        // started, keeping the controller so the test can drive its lifecycle.
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor(splash::isFinishing);
        ActivityController<MainActivity> controller =
                controller(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        MainActivity main = controller.get();
        SampleTabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.vpMain);
        // The splash path starts in community mode, with four pages.
        assertEquals(4, pager.getAdapter().getCount());

        logIn();
        // Changing the stub's status and then pausing and resuming makes the screen fetch the
        // status again; waitFor polls until the labels match, because the response comes back
        // later.
        backend().store().storeStatus = 0;
        controller.pause().resume();
        waitFor(() -> tabTexts(tabs).equals(Arrays.asList("首页", "游戏", "挖矿", "钱包", "我的")));
        assertEquals(Arrays.<Class<?>>asList(IndexFragment.class, LibraryGameFragment.class, MiningFragment.class,
                AssetFragment.class, MineFragment.class), pages(pager));
        // After the rebuild, tab 2 maps straight to page 2.
        click(tabs.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = startMain(1);
        // The first back press only shows the press-again toast and keeps the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_logout), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press finishes it without starting any other activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
