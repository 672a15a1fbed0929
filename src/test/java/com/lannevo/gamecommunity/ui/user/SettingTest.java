/*
 * Checks the settings screen opened from the mine tab. It covers the cache size readout and
 * clearing, feedback with an empty and then a filled form, the version check under about, and
 * logout through a confirm dialog. The store's latest version is raised mid-test to reach the
 * update dialog, so tearDown sets it back along with the share type. A second test checks that a
 * guest sees no logout button.
 */
package com.lannevo.gamecommunity.ui.user;

import android.view.View;
import android.widget.EditText;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.dialog.DialogNewVersion;
import com.lannevo.gamecommunity.ui.share.dialog.DialogTip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.user.ProfileScreens.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings from the mine tab: clear cache, feedback, about (version check), logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    @After
    public void tearDown() {
        // Restores the version the first about check relies on, so it reports being up to date.
        store.latestVersion = "1.0.0";
        ShareConfig.shareType = 1;
    }

    /**
     * Every call starts a fresh main screen on page 1 and goes through the mine tab's settings
     * icon.
     */
    private static SettingActivity openSettings() {
        MainActivity main = startMain(1);
        MineFragment mine = mineTab(main);
        click(mine.getView().findViewById(R.id.ivSetting));
        return follow(main, SettingActivity.class);
    }

    @Test
    public void clearCacheFeedbackAboutAndLogout() throws Exception {
        logIn();
        // A 300 KiB file in the cache dir should make the size a three-digit K value starting with
        // 3, such as 300K. This holds as long as the rest of the cache adds under 100K.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        SettingActivity settings = openSettings();
        assertTrue(text(settings, R.id.tvCacheSize).matches("3\\d\\dK"));

        click(settings.findViewById(R.id.rlClear));
        waitFor(() -> settings.getString(R.string.cached).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing must delete the file and reset the label to the initial cache text.
        assertFalse(cached.exists());
        assertEquals(settings.getString(R.string.cache_init), text(settings, R.id.tvCacheSize));

        click(settings.findViewById(R.id.rlFeedBack));
        FeedbackActivity feedback = follow(settings, FeedbackActivity.class);
        // The first submit is empty, so the screen must stay open and show a prompt toast.
        click(feedback.findViewById(R.id.btnSubmit));
        waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("希望增加夜间模式");
        click(feedback.findViewById(R.id.btnSubmit));
        waitFor(feedback::isFinishing);
        // The submitted text must land in the store's feedback.
        assertTrue(store.feedback.contains("希望增加夜间模式"));

        click(settings.findViewById(R.id.rlAboutUs));
        AboutUsActivity about = follow(settings, AboutUsActivity.class);
        click(about.findViewById(R.id.rlUpdate));
        // With the store's version at 1.0.0, the app reports being up to date. 9.9.9 is then set,
        // so the next check must show the new-version dialog.
        waitFor(() -> about.getString(R.string.user_already_latest).equals(ShadowToast.getTextOfLatestToast()));
        store.latestVersion = "9.9.9";
        click(about.findViewById(R.id.rlUpdate));
        dialog(about, DialogNewVersion.class);

        click(settings.findViewById(R.id.btnLogout));
        DialogTip confirm = dialog(settings, DialogTip.class);
        click(confirm.getDialog().findViewById(R.id.conform));
        // After confirming, the saved user is gone, the log-in screen starts and settings
        // finishes.
        assertNull(AppSettings.getInstance().getUser());
        started(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aGuestGetsNoLogoutButton() {
        AppSettings.getInstance().logout();
        // For a guest, the logout button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, openSettings().findViewById(R.id.btnLogout).getVisibility());
    }
}
