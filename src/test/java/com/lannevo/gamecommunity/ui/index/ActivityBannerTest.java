/*
 * Launches the main screen as a guest and finds the activity image on the home tab fragment. A tap
 * starts the web screen for the activity page with share title and description extras. When the
 * store flags the activity as needing login, the tap starts the login screen instead.
 */
package com.lannevo.gamecommunity.ui.index;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.fragment.IndexFragment;
import com.lannevo.gamecommunity.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity image of the home tab, from the backend; a tap opens its page, or login first. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBannerTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = backend();
    }

    @After
    public void tearDown() {
        // Puts the shared store flag back, so later tests see an activity that needs no login.
        backend.store().activityNeedsLogin = false;
    }

    private static View activityImage(MainActivity main) {
        // Only a home fragment that has a view holds the image; with no such fragment, the test
        // fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment && f.getView() != null) return f.getView().findViewById(R.id.ivActivities);
        }
        throw new AssertionError("no home tab");
    }

    @Test
    public void activityImageOpensItsPageWithTheShareCard() {
        MainActivity main = launch(MainActivity.class, null);
        View image = activityImage(main);
        waitFor(() -> image.getVisibility() == View.VISIBLE);
        // Waits for the image itself to load, not only for its view to show.
        waitFor(() -> ((ImageView) image).getDrawable() != null);

        click(image);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("common_intent_data").endsWith("App/User/activity"));
        assertEquals("社区活动", page.getStringExtra("share_image_title"));
        assertEquals("参与活动赢积分", page.getStringExtra("share_image_desc"));
    }

    @Test
    public void activityThatNeedsLoginAsksAGuestToLogIn() {
        // Set before launch, so the home tab's first load already sees it.
        backend.store().activityNeedsLogin = true;
        MainActivity main = launch(MainActivity.class, null);
        View image = activityImage(main);
        waitFor(() -> image.getVisibility() == View.VISIBLE);

        click(image);
        // No logIn() is made in this test, so the guest is sent to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
