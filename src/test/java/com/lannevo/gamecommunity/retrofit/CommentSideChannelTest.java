package com.lannevo.gamecommunity.retrofit;

import com.lannevo.gamecommunity.AppDriver;
import com.lannevo.gamecommunity.event.AssetChangedEvent;
import com.lannevo.gamecommunity.event.IntegralEvent;
import com.lannevo.gamecommunity.event.MedalsEvent;
import com.lannevo.gamecommunity.event.AppUpdateEvent;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.share.ShareConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.lannevo.gamecommunity.retrofit.ApiCalls.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "comment" side channel of every answer, as ResultObserver turns it into events. */
@RunWith(RobolectricTestRunner.class)
public class CommentSideChannelTest {
    private final GameCommunityApi api = GameCommunityApi.getInstance();
    private Store store;

    @Before
    public void setUp() {
        BackendServer backend = AppDriver.backend();
        store = backend.store();
        AppDriver.logIn();
    }

    @Test
    public void aNewStoreStatusSwitchesTheAppMode() {
        List<AssetChangedEvent> events = ApiCalls.collect(AssetChangedEvent.class);
        synchronized (store) {
            store.storeStatus = 0;
        }
        try {
            // fetchAreaCodes only serves to bring back an answer; its own data is not checked.
            ok(api.fetchAreaCodes());
            // storeStatus 0 reaches the app as shareType 0 and exactly one AssetChangedEvent.
            assertEquals(0, ShareConfig.shareType);
            assertEquals(1, events.size());
        } finally {
            synchronized (store) {
                store.storeStatus = 1;
            }
            // A second call after restoring storeStatus 1 switches the app back, so the static
            // ShareConfig is not left at 0 for later tests.
            ok(api.fetchAreaCodes());
        }
    }

    @Test
    public void pointsAwardedAreAnnounced() {
        List<IntegralEvent> events = ApiCalls.collect(IntegralEvent.class);
        ok(api.fetchHomeData());
        assertEquals(1, events.size());
        assertEquals(5, events.get(0).getIntegralInfo().getPoints());
    }

    @Test
    public void aNewMedalIsAnnouncedInsteadOfPoints() {
        List<MedalsEvent> medals = ApiCalls.collect(MedalsEvent.class);
        List<IntegralEvent> points = ApiCalls.collect(IntegralEvent.class);
        // The first post earns a medal; when a medal comes, no points event is raised for the same
        // answer.
        ok(api.createPost("第一帖", "正文", "", "", 1, 0));
        assertEquals("初出茅庐", medals.get(0).getMedals().get(0).getMedalName());
        assertTrue(points.isEmpty());
    }

    @Test
    public void signInAnswersRaiseNoPointsEvent() {
        List<IntegralEvent> points = ApiCalls.collect(IntegralEvent.class);
        // The score travels in the sign-in answer's own data, and no IntegralEvent is raised for
        // it.
        assertTrue(ok(api.signIn()).getData().getScore() > 0);
        assertTrue(points.isEmpty());
    }

    @Test
    public void aForcedVersionIsAnnounced() {
        List<AppUpdateEvent> events = ApiCalls.collect(AppUpdateEvent.class);
        synchronized (store) {
            // Version 9.9.9 with type 3 is what the app must take as a forced update; 1.0.0 and
            // type 1, restored below, are the seeded values.
            store.latestVersion = "9.9.9";
            store.latestVersionType = 3;
        }
        try {
            ok(api.fetchAreaCodes());
            assertEquals(1, events.size());
        } finally {
            synchronized (store) {
                store.latestVersion = "1.0.0";
                store.latestVersionType = 1;
            }
        }
    }
}
