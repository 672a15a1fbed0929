/*
 * Opens a seeded community's wiki from its page and checks the address the wiki screen loads. It
 * then fetches that address over HTTP to confirm the served page names the community. It also
 * checks that the title bar fades in on scrolling and that links are routed to the app's own
 * browser screen.
 */
package com.lannevo.gamecommunity.ui.community;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.fragment.CommunityFragment;
import com.lannevo.gamecommunity.ui.share.ShareConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community page's wiki row opens that community's wiki page. */
@RunWith(RobolectricTestRunner.class)
public class WikiTest {
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    /** The page at that address, fetched as the browser engine would. */
    private static String fetch(String url) throws IOException {
        // A plain HTTP request to the stub server that fails unless the response is 200.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read returns no more bytes, then decodes the whole body
            // as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void wikiRowLoadsTheCommunitysWikiAndLinksOpenInTheBrowserScreen() throws IOException {
        UserInfo me = logIn();
        Store.Community c = CommunityPageTest.seedCommunity(store, "百科社区", 1);
        CommunityFragment page = CommunityPageTest.openCommunity(c.id, "百科社区");
        click(page.getView().findViewById(R.id.tvWiki));
        WikiWebViewActivity wiki = follow(page.getActivity(), WikiWebViewActivity.class);

        WebView browser = (WebView) wiki.getWebView().getView();
        String loaded = shadowOf(browser).getLastLoadedUrl();
        // The address is the wiki base and community id, followed by the viewer's token and the
        // app's channel as query parameters.
        assertEquals(ApiUrls.projectEncyclopediaUrl + c.id + "?token=" + me.getToken() + "&channel=" + ShareConfig.channel, loaded);
        String html = fetch(loaded);
        assertTrue(html, html.contains("<title>百科社区 社区百科</title>"));
        assertTrue(html, html.contains("百科社区的简介"));

        TextView title = wiki.findViewById(R.id.tvTitle);
        // The title is fully transparent at the top and fully opaque after a 2000 px scroll.
        assertEquals(0f, title.getAlpha(), 0f);
        browser.scrollTo(0, 2000);
        assertEquals(1f, title.getAlpha(), 0f);

        String link = ShareConfig.shareTitle + "App/Home/rule";
        // The client claims the link by returning true, and instead starts WebViewActivity with
        // the link as its data.
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, link));
        Intent opened = shadowOf(wiki).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("common_intent_data"));
    }
}
