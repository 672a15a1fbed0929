/*
 * Tests the app update and APK download flows. offer() writes a latest version and type into the
 * shared stub store, launches MainActivity and returns the DialogNewVersion it shows. Type 1 acts
 * as optional: cancel is visible and confirming queues a system download. Type 3 acts as forced:
 * cancel is hidden, back is ignored, and confirming downloads the APK and starts an installer
 * intent. Two further tests take a link from a web page's download listener, through the
 * not-on-Wi-Fi dialog, into AppDownloadService and its notifications. setUp re-points the kept
 * download folder before each test, and tearDown restores the store's version fields.
 */
package com.lannevo.gamecommunity.ui.share;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.service.AppDownloadService;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.share.dialog.DialogDownLoad;
import com.lannevo.gamecommunity.ui.share.dialog.DialogNewVersion;
import com.lannevo.gamecommunity.ui.share.dialog.DialogTip;
import com.lannevo.gamecommunity.utils.system.ApkFiles;
import com.lannevo.gamecommunity.utils.system.AppDownloadManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

import static com.lannevo.gamecommunity.AppDriver.awaitStarted;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer version named in an answer offers the update; it downloads and goes to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * The Application Robolectric creates for the current test; a new one per test, which is why
     * setUp must re-point the kept cache folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stub backend's store, shared with the app under test; fields written here are changed
     * while holding its monitor.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = backend().store();
        oneApplicationAsInAProcess();
    }

    /**
     * AppDownloadManage keeps the cache folder of the Application it first met, and FileProvider
     * the roots it first read: in a device's process there is only that one Application. This JVM
     * makes one per test, so the kept folder is pointed at this test's cache folder and
     * FileProvider reads its roots again.
     */
    private void oneApplicationAsInAProcess() throws Exception {
        // sCache is a private static map inside FileProvider, so it outlives a single test in this
        // JVM. Reflection reaches it so it can be emptied.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // cacheDir is static, so after the first test it still names that test's cache folder.
        Path kept = Paths.get(AppDownloadManage.cacheDir);
        Path current = app.getCacheDir().toPath();
        // In the first test both paths are the same and nothing needs to change.
        if (kept.equals(current)) return;
        // A link left by an earlier test is deleted by itself, without touching its target; a real
        // folder is deleted with everything in it.
        if (Files.isSymbolicLink(kept)) {
            Files.delete(kept);
        } else if (Files.exists(kept)) {
            try (Stream<Path> files = Files.walk(kept)) {
                // Reverse order puts children before their parents, for example kept/x/a.apk, then
                // kept/x, then kept. Each folder is therefore empty by the time it is deleted.
                for (Path f : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
            }
        }
        // createSymbolicLink needs the parent folder to exist. The link makes files written under
        // the kept path land in this test's cache folder.
        Files.createDirectories(kept.getParent());
        Files.createSymbolicLink(kept, current);
    }

    @After
    public void tearDown() {
        // Puts the store back to 1.0.0 and type 1, so the next test does not start with the
        // version offered here.
        synchronized (store) {
            store.latestVersion = "1.0.0";
            store.latestVersionType = 1;
        }
    }

    /**
     * The fields are written before MainActivity is launched, so the version check the screen
     * makes reads the new values.
     */
    private DialogNewVersion offer(String version, int type) {
        synchronized (store) {
            store.latestVersion = version;
            store.latestVersionType = type;
        }
        return dialog(launch(MainActivity.class, null), DialogNewVersion.class);
    }

    @Test
    public void anOptionalUpdateDownloadsInTheBackground() {
        // Only this test reports the download provider as installed to the shadow package manager;
        // this test expects a queued system download.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);

        DialogNewVersion offer = offer("2.1.0", 1);
        View sheet = offer.getDialog().getWindow().getDecorView();
        assertEquals("2.1.0", ((TextView) sheet.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化体验", ((TextView) sheet.findViewById(R.id.tvTip)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.cancel).getVisibility());

        click(sheet.findViewById(R.id.conform));
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // A query with no filter returns every queued download. moveToFirst is true only if at
        // least one exists, and its URI must name the offered version's APK under the store's base
        // URL.
        Cursor queued = manager.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals(store.base + "static/app-2.1.0.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertEquals("已转入后台下载", ShadowToast.getTextOfLatestToast());
        // A dialog that is gone (null) or no longer showing both count as dismissed.
        assertFalse(offer.getDialog() != null && offer.getDialog().isShowing());
    }

    @Test
    public void aForcedUpdateKeepsBackAndInstallsTheDownload() {
        DialogNewVersion offer = offer("3.0.0", 3);
        View sheet = offer.getDialog().getWindow().getDecorView();
        assertEquals(View.GONE, sheet.findViewById(R.id.cancel).getVisibility());
        // Back is sent as a down and up pair, as a real key press is; a forced offer must still be
        // showing after it.
        offer.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        offer.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(offer.getDialog().isShowing());

        click(sheet.findViewById(R.id.conform));
        Intent install = awaitStarted(app, null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name is the app name followed by the version, for example app name plus 3.0.0.
        // A length above zero shows bytes were written, and the path is the failure message.
        File apk = ApkFiles.getApkFile(app, app.getString(R.string.app_name) + "3.0.0");
        assertTrue(apk.getPath(), apk.length() > 0);
        // After the download the confirm button reads 立即安装, so a user can start the installer
        // again from the same sheet.
        assertEquals("立即安装", ((Button) sheet.findViewById(R.id.conform)).getText().toString());
        assertFalse(AppDownloadManage.getInstance().isDownloading());
    }

    /** A page's download link, confirmed off Wi-Fi: the download service it starts. */
    private Intent downloadFromAPage(WebViewActivity page, String apkUrl) {
        // Calls the WebView's download listener directly, as a tapped link would, with an APK MIME
        // type and a length of 2048. The not-on-Wi-Fi tip must then appear and be confirmed before
        // the service intent is taken.
        shadowOf((WebView) page.getWebView().getView()).getDownloadListener()
                .onDownloadStart(apkUrl, "", "attachment", "application/vnd.android.package-archive", 2048);
        DialogTip notWifi = dialog(page, DialogTip.class);
        click(notWifi.getDialog().findViewById(R.id.conform));
        return shadowOf(page).getNextStartedService();
    }

    private WebViewActivity openPage() {
        Intent open = new Intent(app, WebViewActivity.class);
        // The page opened is the app's activity URL, passed in the extra WebViewActivity reads its
        // address from.
        open.putExtra("common_intent_data", ApiUrls.activityUrl);
        return launch(WebViewActivity.class, open);
    }

    @Test
    public void aDownloadFromAPageRunsInTheDownloadService() throws Exception {
        WebViewActivity page = openPage();
        String apkUrl = store.base + "static/game.apk";
        Intent start = downloadFromAPage(page, apkUrl);
        DialogDownLoad progress = dialog(page, DialogDownLoad.class);
        assertEquals(apkUrl, start.getStringExtra("common_intent_data"));
        // Robolectric only records started services, so the test builds the service from the
        // intent and runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(AppDownloadService.class, start).create().startCommand(0, 1);
        Intent install = awaitStarted(app, null);
        assertEquals("application/vnd.android.package-archive", install.getType());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("下载完成", shadowOf(done).getContentTitle().toString());
        // A notification channel must exist for the notification's channel id, or the notification
        // could not be shown on Android 8 and later.
        assertNotNull(notifications.getNotificationChannel(done.getChannelId()));
        assertFalse(progress.getDialog() != null && progress.getDialog().isShowing());

        // Sending the notification's content intent must start the installer a second time.
        done.contentIntent.send();
        install = awaitStarted(app, null);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aDownloadTheServerRefusesIsReportedAsFailed() {
        WebViewActivity page = openPage();
        // A path the stub server answers with a refusal, so the download cannot succeed.
        Intent start = downloadFromAPage(page, store.base + "missing/game.apk");
        Robolectric.buildService(AppDownloadService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Progress notifications come first, so the wait is for a final title, either 下载完成 or
        // 下载失败. Only then is the title checked to be the failed one.
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty()
                && String.valueOf(shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE)).matches("下载(完成|失败)"));
        assertEquals("下载失败", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
        // No activity was started, so a failed download never reaches the installer.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
