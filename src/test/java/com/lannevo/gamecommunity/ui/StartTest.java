/*
 * Drives the splash screen the way the launcher starts it and checks where each path leads. On a
 * fresh start the agreement dialog appears: accepting leads to the main screen with login on top,
 * and declining just finishes. Once the agreement and first-install settings are set, the splash
 * goes straight to the main screen. The launch intent comes from the package manager, so the
 * manifest's launcher entry is checked as well.
 */
package com.lannevo.gamecommunity.ui;

import android.content.Intent;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.dialog.DialogAgreement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's first launch asks for the agreement; later launches go straight to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Unlike MainTabsTest, no settings are preset here; only the last test sets them itself.
        backend();
    }

    private static SplashActivity launchFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest's launch entry is not SplashActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return launch(SplashActivity.class, launch);
    }

    @Test
    public void firstLaunchAcceptedOpensMainWithLoginOnTop() {
        SplashActivity splash = launchFromLauncher();
        DialogAgreement agreement = dialog(splash, DialogAgreement.class);
        // Accepting finishes the splash and starts two activities, checked below in reverse start
        // order.
        click(agreement.getDialog().findViewById(R.id.btnAccept));

        assertTrue(splash.isFinishing());
        // the latest started, on top, comes first
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Acceptance is stored as agreement state 1.
        assertEquals(1, AppSettings.getInstance().getAgreementState());
    }

    @Test
    public void declinedAgreementFinishes() {
        SplashActivity splash = launchFromLauncher();
        click(dialog(splash, DialogAgreement.class).getDialog().findViewById(R.id.btnDecline));

        assertTrue(splash.isFinishing());
        // Declining finishes with nothing started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterLaunchGoesStraightToTheTabs() {
        AppSettings.getInstance().setAgreed();
        AppSettings.getInstance().setFirstInstall(true);
        // no ad due (one shown moments ago), whenever the ad images fetched alongside arrive
        AppSettings.getInstance().markAdsShown();
        SplashActivity splash = launchFromLauncher();

        // The splash finishes after asynchronous work rather than at once, so the test polls for
        // it.
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Only MainActivity is started; no login or ad screen follows.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
