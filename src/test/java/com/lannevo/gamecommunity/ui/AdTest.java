package com.lannevo.gamecommunity.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.utils.file.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash caches the backend's start-up ads; a later launch shows one with a countdown. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private Store store;
    private List<String[]> seededBanners;

    @Before
    public void setUp() {
        store = backend().store();
        // A copy, because tests change store.banners in place.
        seededBanners = new ArrayList<>(store.banners);
        AppSettings.getInstance().setAgreed();
        AppSettings.getInstance().setFirstInstall(true);
    }

    @After
    public void restoreBanners() {
        synchronized (store) {
            store.banners.clear();
            store.banners.addAll(seededBanners);
        }
    }

    /** One launch caches the ad images; the next launch stacks the ad over the tabs. */
    private static AdActivity adFromSplash() {
        SplashActivity first = launch(SplashActivity.class, null);
        // The first splash must both finish and have written at least one ad file before a second
        // launch can show a cached ad.
        waitFor(() -> first.isFinishing() && FileUtils.getAdFiles(RuntimeEnvironment.getApplication()).length > 0);
        while (shadowOf(first).getNextStartedActivity() != null) ;
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor(splash::isFinishing);
        AdActivity ad = follow(splash, AdActivity.class);
        // The splash also starts MainActivity, so the ad stands over the tabs.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return ad;
    }

    private static void onlyAd(Store store, String image, String link, int needLogin) {
        synchronized (store) {
            // Drops each banner of type "ad", so the new one is the only start-up ad; its fields
            // are the type, a label, an empty field, the image, the link and needLogin as text.
            store.banners.removeIf(b -> b[0].equals("ad"));
            store.banners.add(new String[]{"ad", "开屏广告", "", image, link, String.valueOf(needLogin)});
        }
    }

    @Test
    public void cachedAdCountsDownAndSkipFinishes() {
        AdActivity ad = adFromSplash();
        TextView skip = ad.findViewById(R.id.tvSkip);
        assertNotNull(((ImageView) ad.findViewById(R.id.ivBG)).getDrawable());
        // The counter starts at the skip text plus "5s"; after one second of main-looper time it
        // reads "4s".
        assertEquals(ad.getString(R.string.skip) + "5s", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ad.getString(R.string.skip) + "4s", skip.getText().toString());

        click(skip);
        assertTrue(ad.isFinishing());
        // Skipping only closes the ad, and nothing new is started, since MainActivity is already
        // under it.
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    @Test
    public void countdownEndsTheAd() {
        AdActivity ad = adFromSplash();
        // After 3 seconds the ad is still up, and it has closed by the fourth.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ad.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ad.isFinishing());
    }

    /** A Chinese image name whose URL's Base64 holds a '/', as many such URLs' do. */
    private String imageWithASlashInItsBase64() {
        // Tries the name with 0, 1, 2 and so on appended until the Base64 of its image URL holds a
        // '/'; the loop has no upper bound.
        for (int i = 0; ; i++) {
            if (Base64.getEncoder().encodeToString(store.img("规则广告" + i).getBytes(StandardCharsets.UTF_8)).contains("/")) {
                return "规则广告" + i;
            }
        }
    }

    @Test
    public void tapOpensTheAdLink() {
        String link = store.base + "App/Home/rule";
        onlyAd(store, imageWithASlashInItsBase64(), link, 0);
        AdActivity ad = adFromSplash();
        click(ad.findViewById(R.id.ivBG));

        Intent web = shadowOf(ad).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("common_intent_data"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void adThatNeedsLoginOpensLoginForAGuestOnly() {
        // needLogin 1 marks this ad's link as one that needs a user.
        onlyAd(store, "ad_vip", store.base + "App/Home/reward", 1);
        AdActivity ad = adFromSplash();
        click(ad.findViewById(R.id.ivBG));
        assertEquals(LoginActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // For a guest the ad stays up behind LoginActivity, so the same ad can be tapped again
        // once logged in.
        assertFalse(ad.isFinishing());

        // After logIn, the same tap goes straight to the web page.
        logIn();
        click(ad.findViewById(R.id.ivBG));
        assertEquals(WebViewActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }
}
