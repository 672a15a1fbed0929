/*
 * Sets the stub store's storeStatus to 0 before each test, so that the main screen switches to the
 * tab set with a mining tab. mainInStoreMode waits until shareType is 0 and the mining fragment
 * has a view. For a logged-in user, the mining tab loads a page carrying the user's token and
 * channel, and a pull-to-refresh reloads that page once. A guest who taps the tab is sent to login
 * and the pager stays on page 0.
 */
package com.lannevo.gamecommunity.ui.index;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.index.fragment.MiningFragment;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.view.webview.ProgressWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mining tab, shown when the backend says storeStatus 0. */
@RunWith(RobolectricTestRunner.class)
public class MiningTest {

    @Before
    public void setUp() {
        // The backend's storeStatus of 0 is what switches the main screen to the mining tab set.
        backend().store().storeStatus = 0;
    }

    @After
    public void tearDown() {
        // The switch sets shareType to 0, so it is reset to 1 for other tests.
        ShareConfig.shareType = 1;
    }

    /** The main screen once a backend answer has switched it to the game/mining tab set. */
    private static MainActivity mainInStoreMode() {
        MainActivity main = launch(MainActivity.class, null);
        // Both conditions must hold: the switch has happened, and the mining fragment has created
        // its view.
        waitFor(() -> ShareConfig.shareType == 0 && miningFragment(main) != null);
        return main;
    }

    /**
     * Only fragments with a view count; it returns null until the mining fragment has one.
     */
    private static MiningFragment miningFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MiningFragment && f.getView() != null) return (MiningFragment) f;
        }
        return null;
    }

    @Test
    public void miningTabLoadsThePageWithTheUsersTokenAndRefreshes() {
        UserInfo user = logIn();
        MainActivity main = mainInStoreMode();
        ViewGroup tabs = main.findViewById(R.id.tabLayout);
        click(tabs.getChildAt(2));
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());

        MiningFragment mining = miningFragment(main);
        ProgressWebView web = mining.getView().findViewById(R.id.webView);
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getView());
        // The failure message is the loaded address, and its end must carry the user's token and
        // the channel.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().endsWith("App/User/mining?token=" + user.getToken() + "&channel=" + ShareConfig.channel));

        ((SmartRefreshLayout) mining.getView().findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // Exactly one reload shows that the refresh reloads the page once.
        waitFor(() -> page.getReloadInvocations() == 1);
    }

    @Test
    public void miningTabAsksAGuestToLogIn() {
        MainActivity main = mainInStoreMode();
        click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(2));

        // The guest's tap starts login and leaves the main pager on page 0.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
    }
}
