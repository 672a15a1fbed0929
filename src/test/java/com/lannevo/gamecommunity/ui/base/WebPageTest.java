/*
 * Checks the in-app web pages. open() starts WebViewActivity with a URL under
 * "common_intent_data". browser() unwraps the X5 view to the system WebView, so Robolectric's
 * shadow can report loaded URLs and registered script interfaces. fromPage() calls a bridge method
 * by name on its own thread, rethrows any failure and then lets main-thread work run. Tests then
 * check the loaded URLs, the clipboard, started activities and pager positions on other screens.
 */
package com.lannevo.gamecommunity.ui.base;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.dialog.DialogShare;
import com.lannevo.gamecommunity.ui.user.IntegralActivity;
import com.lannevo.gamecommunity.ui.user.MineTeamActivity;
import com.lannevo.gamecommunity.ui.user.SharePosterActivity;
import com.lannevo.gamecommunity.ui.user.fragment.PartnerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.share.ShareSheetTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-app web pages load with the user's token, and their script bridge ("js") does its
 * jobs. The X5 view runs on the system WebView here (no X5 core); the page's calls come in on a
 * thread of their own, as the browser's bridge thread calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() {
        backend();
    }

    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("common_intent_data", url);
        return launch(WebViewActivity.class, intent);
    }

    private static WebView browser(com.tencent.smtt.sdk.WebView x5) {
        // The cast holds only while getView() returns the system WebView.
        return (WebView) x5.getView();
    }

    private static void fromPage(com.tencent.smtt.sdk.WebView x5, String method) {
        // "js" is the name the bridge object is registered under; methods are looked up with no
        // parameters, so only no-argument bridge calls can be driven.
        Object bridge = shadowOf(browser(x5)).getJavascriptInterface("js");
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                // A failure inside the call is kept and rethrown on the test thread, since an
                // exception on another thread would not fail the test.
                bridge.getClass().getMethod(method).invoke(bridge);
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        thread.start();
        try {
            // join makes the call finish before anything is asserted.
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null) throw new AssertionError(failure[0]);
        // An always-true condition gives work that the bridge posted to the main thread a chance
        // to run before the assertions.
        waitFor(() -> true);
    }

    private static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing was started, so assertEquals can compare directly.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theInvitePageSharesTheUsersLinkAndPoster() {
        String token = logIn().getToken();
        WebViewActivity page = open(ApiUrls.ruleUrl);
        // The page loads its address with the token and channel appended as query parameters.
        assertEquals(ApiUrls.ruleUrl + "?token=" + token + "&channel=" + ShareConfig.channel,
                shadowOf(browser(page.getWebView())).getLastLoadedUrl());

        fromPage(page.getWebView(), "invite");
        TranslateTitleWebViewActivity invite = follow(page, TranslateTitleWebViewActivity.class);
        // The invite page is inviteUserUrl followed by the token, then the same query.
        assertEquals(ApiUrls.inviteUserUrl + token + "?token=" + token + "&channel=" + ShareConfig.channel,
                shadowOf(browser(invite.getWebView())).getLastLoadedUrl());

        fromPage(invite.getWebView(), "share");
        // The copy-link choice puts indexUrl plus the token on the clipboard.
        tap(dialog(invite, DialogShare.class), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ApiUrls.indexUrl + token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A fresh share dialog is opened for the poster choice, which starts SharePosterActivity.
        fromPage(invite.getWebView(), "share");
        tap(dialog(invite, DialogShare.class), "分享海报");
        assertEquals(SharePosterActivity.class.getName(), nextStarted(invite));
    }

    @Test
    public void anEmptyAddressIsRefused() {
        // An empty URL shows a toast and finishes the page at once.
        WebViewActivity page = open("");
        assertEquals("错误的地址!", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginAndPointsCallsOpenTheirScreens() {
        WebViewActivity page = open(ApiUrls.activityUrl);
        // These calls work for a guest; jumpToScore also finishes the page.
        fromPage(page.getWebView(), "needLogin");
        assertEquals(LoginActivity.class.getName(), nextStarted(page));

        fromPage(page.getWebView(), "jumpToScore");
        assertEquals(IntegralActivity.class.getName(), nextStarted(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePersonalCentreCallShowsMineOnTheMainScreen() {
        logIn();
        MainActivity main = launch(MainActivity.class, null);
        // Waits for community mode, so the main screen's pager is set up before the page calls it.
        waitFor(() -> ShareConfig.shareType == 1);
        WebViewActivity page = open(ApiUrls.medalUrl);
        fromPage(page.getWebView(), "personalCenter");
        // The bridge call switches the existing main screen to page 3, the mine page in community
        // mode.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
    }

    @Test
    public void partnerPayLoadsTheOrderPageAndTeamShowsTheTeam() {
        logIn();
        MineTeamActivity team = launch(MineTeamActivity.class, null);
        PartnerFragment partner = null;
        // The partner fragment is found among the team screen's fragments; if it were missing,
        // getView below would fail.
        for (Fragment f : team.getSupportFragmentManager().getFragments()) {
            if (f instanceof PartnerFragment) partner = (PartnerFragment) f;
        }
        com.tencent.smtt.sdk.WebView x5 = partner.getView().findViewById(R.id.webView);
        String partnerPage = shadowOf(browser(x5)).getLastLoadedUrl();
        assertTrue(partnerPage, partnerPage.startsWith(ApiUrls.partnerUrl));

        fromPage(x5, "getPartnerPay");
        // getPartnerPay loads a new URL later, so the test polls until it changes, then checks the
        // pay page under shareTitle and its Referer header.
        waitFor(() -> !partnerPage.equals(shadowOf(browser(x5)).getLastLoadedUrl()));
        assertTrue(shadowOf(browser(x5)).getLastLoadedUrl().startsWith(ShareConfig.shareTitle + "App/User/pay?order_no="));
        assertEquals(ShareConfig.shareTitle, shadowOf(browser(x5)).getLastAdditionalHttpHeaders().get("Referer"));

        fromPage(x5, "getMyTeam");
        // getMyTeam switches the team screen's pager to page 1.
        assertEquals(1, ((ViewPager) team.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
