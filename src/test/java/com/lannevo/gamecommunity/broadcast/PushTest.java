package com.lannevo.gamecommunity.broadcast;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lannevo.gamecommunity.AppDriver;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.CommunityActivity;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.user.IntegralActivity;
import com.xiaomi.mipush.sdk.MiPushDelivery;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushDelivery;

import static com.lannevo.gamecommunity.AppDriver.awaitStarted;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push, handed in as the push services broadcast it, opens its target screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    private Intent nextStarted() {
        // Pushes start screens from the application context, so the started intent is looked for
        // on the application.
        Intent next = awaitStarted(app, null);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // test fails if the push path leaves it off.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    private Intent opened(String extra) {
        JPushDelivery.openNotification(app, extra, 7);
        return nextStarted();
    }

    private static MiPushMessage message(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        message.setNotifyId(8);
        return message;
    }

    /**
     * Walks the whole view tree; 0 before a push and 1 after means exactly one tab's badge went
     * up.
     */
    private static int shownBadges(View view) {
        int shown = view.getId() == R.id.tvBadge && view.getVisibility() == View.VISIBLE ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown += shownBadges(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    @Test
    public void openedNotificationsOpenTheirTargets() {
        // The token is kept because the reward page adds it to its URL; logging in first makes
        // that URL carry a user.
        String token = logIn().getToken();
        // Any seeded topic will do; the first key of the topics map serves as topic_index.
        String topic = store.topics.keySet().iterator().next();
        // get(1) is the second seeded community, so the store must hold at least two.
        int community = store.communities.get(1).id;

        assertEquals(IntegralActivity.class.getName(), opened("{\"type\":2}").getComponent().getClassName());

        Intent topicPage = opened("{\"type\":5,\"topic_index\":\"" + topic + "\"}");
        assertEquals(TopicDetailActivity.class.getName(), topicPage.getComponent().getClassName());
        // The topic index travels under the common_intent_data extra.
        assertEquals(topic, topicPage.getStringExtra("common_intent_data"));

        Intent communityPage = opened("{\"type\":4,\"community_id\":" + community + "}");
        assertEquals(CommunityActivity.class.getName(), communityPage.getComponent().getClassName());
        // The default of -1 makes a missing communityId fail the comparison.
        assertEquals(community, communityPage.getIntExtra("communityId", -1));

        assertEquals(MainActivity.class.getName(), opened("{\"type\":9}").getComponent().getClassName());

        // The intent is only inspected, so it is launched as a real WebViewActivity to read the
        // URL its WebView actually loaded. That URL gains the token and channel, e.g. base +
        // "App/Home/reward?token=" + token + "&channel=" + ShareConfig.channel.
        Intent web = opened("{\"type\":3,\"url\":\"" + store.base + "App/Home/reward\"}");
        WebViewActivity page = launch(WebViewActivity.class, web);
        assertEquals(store.base + "App/Home/reward?token=" + token + "&channel=" + ShareConfig.channel,
                shadowOf((WebView) page.getWebView().getView()).getLastLoadedUrl());
    }

    @Test
    public void aTappedMessagePushShowsMineInTheRunningApp() {
        logIn();
        // A controller, not launch, so the same running MainActivity can get the push's intent and
        // be torn down by the test itself.
        ActivityController<MainActivity> main = AppDriver.controller(MainActivity.class, null);
        try {
            // The push is delivered only after ShareConfig.shareType reads 1, so the tab check
            // below runs in that mode.
            waitFor(() -> ShareConfig.shareType == 1);
            MiPushDelivery.deliverClicked(app, message("{\"type\":1}"));
            Intent next = nextStarted();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            // newIntent hands the intent to the MainActivity already running, as Android does for
            // an existing instance, instead of making a second one; item 3 of vpMain is the tab
            // the message push selects.
            main.newIntent(next);
            assertEquals(3, ((ViewPager) main.get().findViewById(R.id.vpMain)).getCurrentItem());
        } finally {
            // Runs even when an assertion fails, so the activity is not left alive into the next
            // test.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void aMessageArrivingWhileTheAppIsOpenMarksMine() {
        logIn();
        MainActivity main = launch(MainActivity.class, null);
        View tabs = main.findViewById(R.id.tabLayout);
        assertEquals(0, shownBadges(tabs));

        // Delivered, not opened: the badge must appear with MainActivity in front and no tap.
        JPushDelivery.deliverNotification(app, "{\"type\":1}", 7);
        waitFor(() -> shownBadges(tabs) == 1);
        // The unread mark is also kept in AppSettings, not only drawn on the tab.
        assertTrue(com.lannevo.gamecommunity.ui.AppSettings.getInstance().hasUnreadMessage());
    }
}
