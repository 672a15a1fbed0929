package com.lannevo.gamecommunity.broadcast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.AppDriver.withText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Losing the network shows the bar on the screen in front; getting it back hides it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One fake Network, with 100 as its id, is passed to both onLost and onAvailable, so the
     * callbacks see the same network go and come back.
     */
    private final Network network = ShadowNetwork.newInstance(100);

    @Before
    public void setUp() {
        backend();
    }

    /** The system telling the app's default network callback that the network went or came back. */
    private void network(boolean available) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered callback is called, not just one; with none registered the loop does
        // nothing and the bar assertions fail.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (available) callback.onAvailable(network);
            else callback.onLost(network);
        }
        // The condition is already true, so this cannot time out; it gives the main thread a turn
        // to run what the callbacks posted before the caller looks for the bar.
        waitFor(() -> true);
    }

    private static View offlineBar(Activity activity) {
        // The tests read null as the bar being hidden and non-null as shown; the text comes from
        // the activity's own resources, so it matches the running locale.
        return withText(activity.findViewById(android.R.id.content), activity.getString(R.string.no_network));
    }

    @Test
    public void offlineShowsTheBarAndOnlineHidesIt() {
        MainActivity main = launch(MainActivity.class, null);
        assertNull(offlineBar(main));

        network(false);
        assertNotNull(offlineBar(main));

        network(true);
        assertNull(offlineBar(main));
    }

    @Test
    public void theConnectivityBroadcastReportsWhatTheAppKnows() {
        MainActivity main = launch(MainActivity.class, null);
        network(false);
        // Tapping the bar hides it while the app still holds the offline state from the callbacks.
        click(offlineBar(main));
        assertNull(offlineBar(main));

        // The intent carries no network info, so the bar can only come back from the state the app
        // already has; waitFor polls until it does.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> offlineBar(main) != null);
    }
}
