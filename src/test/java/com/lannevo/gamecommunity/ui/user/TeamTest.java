/*
 * Exercises the team screen opened from the mine tab's partner link. The first test registers
 * twelve users who give the logged-in user's id as their invite code. It opens MineTeamActivity
 * and checks the partner web page's URL. It then calls the page's "js" bridge to request a pay
 * order and checks the next URL and its Referer header. Last, it switches to the team page and
 * expects ten members first and twelve after loading more. The second test taps the rebate entry
 * and fetches the loaded URL to check the page title; tearDown sets store.storeStatus and
 * ShareConfig.shareType back to 1.
 */
package com.lannevo.gamecommunity.ui.user;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.user.fragment.MineTeamFragment;
import com.lannevo.gamecommunity.ui.user.fragment.PartnerFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.find;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.newPhone;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The partner card opens the partner page (web, with the pay order page) and the team list, page by page. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    /**
     * The backend's data store, read here for user ids.
     */
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    @After
    public void tearDown() {
        // Both values are set back to 1 after every test, so a change made in one test does not
        // carry into the next.
        store.storeStatus = 1;
        ShareConfig.shareType = 1;
    }

    /** A new user who registers with the inviter's code, as the register screen sends it. */
    private static String invitee(int inviterId) {
        // Each call makes a fresh phone number, so every invitee is a new account.
        String phone = newPhone();
        await(GameCommunityApi.getInstance().requestSmsCode(phone, 1, "", "ticket", "randstr"));
        // The SMS code is read back from BackendServer, and the inviter's id goes in as a decimal
        // string for the invite code.
        await(GameCommunityApi.getInstance().registerByPhone(phone, BackendServer.lastSmsCode(phone), String.valueOf(inviterId)));
        return phone;
    }

    /** Calls the page's "js" object on a thread of its own, as the browser's bridge thread does. */
    private static void fromPage(WebView page, String method) throws InterruptedException {
        // Robolectric's shadow returns the object the page registered under the name "js".
        Object bridge = shadowOf(page).getJavascriptInterface("js");
        Thread thread = new Thread(() -> {
            try {
                // Calls a public no-argument method of that name reflectively; a missing method
                // becomes an AssertionError.
                bridge.getClass().getMethod(method).invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }, "JavaBridge");
        thread.start();
        // Joining makes sure the bridge call has returned before the test checks what the page
        // loaded.
        thread.join();
    }

    @Test
    public void partnerPagePayOrderAndTeamPageByPage() throws InterruptedException {
        UserInfo me = logIn();
        // The logged-in user's backend id, looked up by token; it serves as the invite code.
        int myId = store.usersByToken.get(me.getToken()).id;
        // Twelve invitees are more than the first page of ten, so loading more must bring the
        // remaining two.
        for (int i = 0; i < 12; i++) invitee(myId);

        MainActivity main = startMain(0);
        click(mineTab(main).getView().findViewById(R.id.tvCheckPartner));
        MineTeamActivity team = follow(main, MineTeamActivity.class);
        PartnerFragment partner = find(team, PartnerFragment.class);
        // The SDK's WebView wraps a view that is cast to the platform WebView, so Robolectric's
        // shadow can report loaded URLs, headers and bridges.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) partner.getView().findViewById(R.id.webView)).getView();
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The partner page URL ends with the partner path plus the user's token and the share
        // channel.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("App/User/partner?token=" + me.getToken() + "&channel=" + ShareConfig.channel));

        fromPage(page, "getPartnerPay");
        // The bridge call leads the same WebView to the pay page for a new order.
        waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("App/User/pay?order_no="));
        // The pay page is loaded with a Referer header equal to ShareConfig.shareTitle, the same
        // string that prefixes the rebate URL in the second test.
        assertEquals(ShareConfig.shareTitle, shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));

        click(team.findViewById(R.id.clTeam));
        // Tapping the team card moves the pager to its second page.
        assertEquals(1, ((ViewPager) team.findViewById(R.id.viewPager)).getCurrentItem());
        MineTeamFragment members = find(team, MineTeamFragment.class);
        RecyclerView list = members.getView().findViewById(R.id.recyclerView);
        // The first page holds ten of the twelve members.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // the page loads on creation and again when it is first shown: let both answers arrive
        settle(500);
        // The count shows all twelve members even though only ten rows are loaded.
        assertEquals("团队人数：12人", text(members.getView(), R.id.tvNumber));
        assertEquals(me.getNickname(), text(members.getView(), R.id.tvName));
        ((SmartRefreshLayout) members.getView().findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void teamRebateOpensTheRebatePage() throws IOException {
        UserInfo me = logIn();
        MainActivity main = startMain(0);
        click(mineTab(main).getView().findViewById(R.id.tvCheckPartner));
        MineTeamActivity team = follow(main, MineTeamActivity.class);
        click(team.findViewById(R.id.clTeam));
        click(find(team, MineTeamFragment.class).getView().findViewById(R.id.money));

        // Tapping the rebate entry on the team page starts WebViewActivity.
        WebViewActivity rebate = follow(team, WebViewActivity.class);
        String loaded = shadowOf((WebView) rebate.getWebView().getView()).getLastLoadedUrl();
        // The full URL is the shareTitle base, the rebate path, the token and the channel.
        assertEquals(ShareConfig.shareTitle + "App/user/rebate?token=" + me.getToken() + "&channel=" + ShareConfig.channel, loaded);
        // The URL is opened with java.net.URL; the delimiter \A makes next() return the whole
        // response as one string.
        try (Scanner page = new Scanner(new URL(loaded).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<title>返利</title>"));
        }
    }
}
