/*
 * Robolectric tests open the main screen, move the home pager to its second page (fast news), and
 * compare that list with the stub backend's in-memory store. The first test checks day grouping,
 * per-row countdowns that keep ticking, paging until there is no more data, and the origin link.
 * It then covers the share card: its QR long-press, WeChat sharing without WeChat installed, and
 * saving with storage permission refused and then granted. The second test moves the first item's
 * reward end three days ahead and checks the hours of the countdown. Both tests read and change
 * the shared store returned by backend().
 */
package com.lannevo.gamecommunity.ui.index;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.index.dialog.FastNewsDialogFragment;
import com.lannevo.gamecommunity.ui.index.fragment.FastNewsFragment;
import com.lannevo.gamecommunity.ui.index.fragment.RecommendFragment;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.find;
import static com.lannevo.gamecommunity.AppDriver.row;
import static com.lannevo.gamecommunity.AppDriver.shownDialog;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.index.Screens.homePage;
import static com.lannevo.gamecommunity.ui.index.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fast news by day with share-reward countdowns, more pages, and the share card with its QR code. */
@RunWith(RobolectricTestRunner.class)
public class FastNewsTest {

    @After
    public void tearDown() {
        // shareType is a static field that the app can change while it runs, and MiningTest waits
        // for it to become 0, so each test resets it to 1 for the next one.
        ShareConfig.shareType = 1;
    }

    /**
     * Formats the item's millisecond timestamp as a day string in the default time zone. Two items
     * fall on the same day only when these strings match; for example, 23:59 and 00:01 of the next
     * day differ.
     */
    private static String day(Store.News n) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(n.time));
    }

    /**
     * Turns "H:MM:SS" into seconds, with no cap on hours; for example, "71:59:58" gives 71*3600 +
     * 59*60 + 58 = 259198. It needs exactly three numeric parts, otherwise the split or the parse
     * throws.
     */
    private static long seconds(String hms) {
        String[] p = hms.split(":");
        return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + Long.parseLong(p[2]);
    }

    @Test
    public void newsByDayWithCountdownsPagesAndShareCard() {
        // Rows are compared with store.news by index, so the list is expected to show the news in
        // store order.
        Store store = backend().store();
        MainActivity main = startMain(1);
        homePage(main, RecommendFragment.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        FastNewsFragment page = find(main, FastNewsFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // The first page has 18 rows. Waiting for row 0's title as well makes sure that rows are
        // bound to data, not only counted.
        waitFor(() -> list.getAdapter().getItemCount() == 18 && "快讯 1".equals(text(row(list, 0), R.id.tvTitle)));

        for (int i = 1; i < 18; i++) {
            View r = row(list, i);
            assertEquals("快讯 " + (i + 1), text(r, R.id.tvTitle));
            // A row starts a day when its date differs from the item before it, and only then is
            // its spacer visible.
            boolean newDay = !day(store.news.get(i)).equals(day(store.news.get(i - 1)));
            assertEquals("row " + i + " starts a day", newDay, r.findViewById(R.id.space).getVisibility() == View.VISIBLE);
        }
        assertEquals("100", text(row(list, 0), R.id.tvTotalCoin));
        // the countdowns run on screen: each row in view shows its own time left, the last one too
        list.scrollToPosition(0);
        // After the scroll, a layout pass is requested so that findViewByPosition returns views
        // for the rows on screen.
        list.requestLayout();
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        waitFor(() -> rows.findViewByPosition(0) != null && !"00:00:00".equals(text(rows.findViewByPosition(0), R.id.tvTimeCount)));
        String first = text(rows.findViewByPosition(0), R.id.tvTimeCount);
        // Waiting for row 0's text to change proves that the countdown ticks rather than being
        // drawn once.
        waitFor(() -> !first.equals(text(rows.findViewByPosition(0), R.id.tvTimeCount)));
        // Only rows on screen have views, so only those are checked.
        for (int i = rows.findFirstVisibleItemPosition(); i <= rows.findLastVisibleItemPosition(); i++) {
            Store.News n = store.news.get(i);
            // The end time is rounded down to a whole second before now is subtracted, and an end
            // time of 0 means no countdown (expected 0). For example, endTime 10_500 and now 4_000
            // give (10_000 - 4_000) / 1000 = 6 s. The delta of 3 allows for ticks between drawing
            // and checking.
            long left = n.endTime == 0 ? 0 : (n.endTime / 1000 * 1000 - System.currentTimeMillis()) / 1000;
            assertEquals("row " + i, left, seconds(text(rows.findViewByPosition(i), R.id.tvTimeCount)), 3);
        }

        SmartRefreshLayout refresh = page.getView().findViewById(R.id.smartRefreshLayout);
        // Paging runs 18, then 36, then 40 rows; the third load finds nothing more, so the last
        // page holds 4 items.
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 36);
        assertEquals("快讯 36", text(row(list, 35), R.id.tvTitle));
        refresh.autoLoadMore();
        // Waiting for loading to stop makes the third load start only after the second has
        // finished.
        waitFor(() -> list.getAdapter().getItemCount() == 40 && !refresh.isLoading());
        refresh.autoLoadMore();
        waitFor(refresh::isNoMoreData);
        // The count stays at 40 once there is no more data.
        assertEquals(40, list.getAdapter().getItemCount());

        tap(row(list, 0).findViewById(R.id.tvOrigin));
        // The first item's origin opens the web screen with an address ending in news1.
        assertTrue(started(main, WebViewActivity.class).getStringExtra("common_intent_data").endsWith("news1"));

        tap(row(list, 1).findViewById(R.id.tvShareMineral));
        // The share button on row 1 opens the card for the second item.
        FastNewsDialogFragment card = dialog(main, FastNewsDialogFragment.class);
        View cardView = card.getDialog().findViewById(R.id.scrollView);
        assertEquals("快讯 2", text(cardView, R.id.tvTitle));
        assertEquals("快讯内容 2", text(cardView, R.id.tvContent));
        ImageView qr = card.getDialog().findViewById(R.id.ivQrCode);
        // The QR image is set later, so the test waits for a bitmap before the long-press.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        // The long-press is handled and starts a view intent whose data is an http(s) address.
        assertTrue(qr.performLongClick());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().startsWith("http"));

        // the card goes to WeChat as a picture; without WeChat on the phone the app says so
        tap(card.getDialog().findViewById(R.id.rlWechatFriend));
        // Waiting for the message view makes sure the alert is fully built before its text is
        // read.
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(android.R.id.message) != null);
        assertEquals("请先安装微信", ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismissing it keeps the next shownDialog() wait from finding this old dialog.
        shownDialog().dismiss();

        // saving needs the storage permission: refused, the app explains and saves nothing
        tap(card.getDialog().findViewById(R.id.rlSave));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Tapping save first asks for storage permission; the test then delivers the answer itself
        // with request code 1.
        assertEquals(storage[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(android.R.id.message) != null);
        assertEquals("此功能需要该权限，请在设置中开启", ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        shownDialog().dismiss();
        // After the refusal, no "saved to album" toast may appear.
        assertNotEquals("快讯已生成到相册!", ShadowToast.getTextOfLatestToast());

        tap(card.getDialog().findViewById(R.id.rlSave));
        // The permission is granted in the shadow app before the result callback, so any
        // permission check made after the callback also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        main.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "快讯已生成到相册!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rewardEndingDaysAheadShowsAllItsHoursLeft() {
        // The store is shared, so the original end time is kept and put back in finally.
        Store.News news = backend().store().news.get(0);
        long endTime = news.endTime;
        news.endTime = System.currentTimeMillis() + 72 * 3_600_000L;
        try {
            MainActivity main = startMain(1);
            homePage(main, RecommendFragment.class);
            ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
            RecyclerView list = find(main, FastNewsFragment.class).getView().findViewById(R.id.recyclerView);
            waitFor(() -> list.getAdapter().getItemCount() > 0
                    && text(row(list, 0), R.id.tvTimeCount).matches("(?!00:00:00)\\d+:\\d\\d:\\d\\d"));
            String shown = text(row(list, 0), R.id.tvTimeCount);
            String hours = shown.substring(0, shown.indexOf(':'));
            // 72 hours ahead, less the milliseconds spent getting here, shows as 71:59:59 or, with
            // rounding, 72:00:00. Either way the hours are not wrapped into days.
            assertTrue(shown, "71".equals(hours) || "72".equals(hours));
        } finally {
            news.endTime = endTime;
        }
    }
}
