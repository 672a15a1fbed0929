/*
 * Covers the column article list and the article page. setUp adds ten articles to column 2, each a
 * day old and a minute apart, and tearDown removes them. The first test pages through all columns,
 * follows a banner article, and switches column by dragging the picker's wheel with synthetic
 * touch events. The second opens an article over the main screen and works through the reading
 * reward, like, comments, a reply, a report, deleting one's own comment and sharing, checking the
 * store along the way. The third opens an article as a guest and checks that login is asked for
 * and that the web page is destroyed with the screen.
 */
package com.lannevo.gamecommunity.ui.index;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.community.dialog.ReplyDialogFragment;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.dialog.DialogReport;
import com.lannevo.gamecommunity.ui.share.dialog.DialogShare;
import com.lannevo.gamecommunity.ui.share.view.progress.DonutProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.controller;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.row;
import static com.lannevo.gamecommunity.AppDriver.shownDialog;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.index.Screens.tap;
import static com.lannevo.gamecommunity.ui.index.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The column articles, the column picker, the article page with its reading reward, comments, replies, like, report and share. */
@RunWith(RobolectricTestRunner.class)
public class ColumnArticlesTest {
    /**
     * Indexes of the added articles, in order of i, so the first is the newest since times fall by
     * a minute per i.
     */
    private final List<String> added = new ArrayList<>();
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
        // ten more reviews in the second column, so that the list has a second page
        for (int i = 1; i <= 10; i++) {
            Store.Topic t = new Store.Topic();
            // nanoTime keeps indexes distinct from any earlier run against the same store.
            t.index = "CT" + System.nanoTime() + "_" + i;
            t.article = true;
            t.columnId = 2;
            t.title = "评测加更 " + i;
            t.author = "评测组";
            t.authorId = store.userByPhone("10000000000").id;
            t.content = "<p>评测加更 " + i + "</p>";
            t.thumbnail = store.img("article_" + i);
            // A reading time of 2 is what the second test expects as the donut's maximum and as
            // the points granted.
            t.readTime = 2;
            // One day old minus i minutes, so article 1 is the newest of the ten and article 10
            // the oldest; for i = 3 that is 86,400,000 + 180,000 ms before now.
            t.time = System.currentTimeMillis() - 86_400_000L - i * 60_000L;
            store.topics.put(t.index, t);
            added.add(t.index);
        }
    }

    @After
    public void tearDown() {
        for (String index : added) store.topics.remove(index);
    }

    /** Drags the wheel by whole rows, slowly, as a finger would, and lets it go. */
    private static void dragWheel(WheelPicker wheel, int rows) {
        // Row height in px is 18 sp times 2.2; at a scale of 1 that is 39 px. Each move shifts the
        // finger up by that much, so the wheel advances whole rows.
        int rowHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                wheel.getResources().getDisplayMetrics()) * 2.2f);
        long t = SystemClock.uptimeMillis();
        float y = 400;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= rows; i++) {
            // Moves come 500 ms apart to keep the drag slow.
            wheel.onTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, 100, y - i * rowHeight, 0));
        }
        // A last move at the same spot a second later, then release, so the wheel sees no speed on
        // release and does not fling past the target row.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + rows * 500 + 1000, MotionEvent.ACTION_MOVE, 100, y - rows * rowHeight, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + rows * 500 + 2000, MotionEvent.ACTION_UP, 100, y - rows * rowHeight, 0));
    }

    @Test
    public void columnsPagesAndPicker() {
        ArticleActivity screen = launch(ArticleActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // the header (picker and banner of top articles) and ten articles
        waitFor(() -> list.getAdapter().getItemCount() == 11 && "从数据看手游出海".equals(text(row(list, 1), R.id.tvTitle)));
        View header = row(list, 0);
        assertEquals("全部", text(header, R.id.tvAll));
        waitFor(() -> "游戏行业的下一个十年".equals(text(header.findViewById(R.id.bannerLayout), R.id.tvTitle)));
        assertEquals("《星际远航》评测：策略与操作的平衡", text(row(list, 2), R.id.tvTitle));
        assertEquals("评测组", text(row(list, 2), R.id.tvFrom));
        tap(((ViewGroup) header.findViewById(R.id.bannerLayout)).getChildAt(0).findViewById(R.id.ivImage));
        // Tapping the first banner image opens that article's page.
        assertEquals("A1", started(screen, ArticleDetailActivity.class).getStringExtra("common_intent_data"));

        SmartRefreshLayout refresh = screen.findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        // Thirteen articles in all, so the second page adds three and the oldest added article
        // ends the list.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("评测加更 10", text(row(list, 13), R.id.tvTitle));

        tap(header.findViewById(R.id.tvAll));
        Dialog picker = shownDialog();
        assertNotNull(picker);
        // Two rows down, the wheel selects the column the header then names; that column's list
        // shows ten articles and no banner.
        dragWheel(picker.findViewById(R.id.dataPicker), 2);
        tap(picker.findViewById(R.id.tvConform));
        waitFor(() -> "游戏评测".equals(text(row(list, 0), R.id.tvAll))
                && list.getAdapter().getItemCount() == 11 && "《星际远航》评测：策略与操作的平衡".equals(text(row(list, 1), R.id.tvTitle)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.bannerLayout).getVisibility());

        tap(row(list, 3));
        // Row 3 is expected to be the newest added article.
        assertEquals(added.get(0), started(screen, ArticleDetailActivity.class).getStringExtra("common_intent_data"));
    }

    private static View commentRow(RecyclerView list, String content) {
        // Binds every adapter row through row() and returns null when none matches, so waits can
        // also test for removal.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            TextView tv = r.findViewById(R.id.tvReplyContent);
            if (tv != null && content.contentEquals(tv.getText())) return r;
        }
        return null;
    }

    private static void send(ReplyDialogFragment dialog, String text) {
        ((EditText) dialog.getDialog().findViewById(R.id.etComment)).setText(text);
        tap(dialog.getDialog().findViewById(R.id.btnSend));
    }

    @Test
    public void articlePageRewardLikeCommentsReplyReportAndShare() {
        String article = added.get(0);
        logIn();
        // Posted by a first user. The second logIn() becomes the reader, so this comment offers
        // report while the reader's own comment offers delete.
        await(GameCommunityApi.getInstance().addColumnReply(article, "", "别人的评论", 0, 0));
        UserInfo me = logIn();
        Store.User stored = store.usersByToken.get(me.getToken());
        // the app's home screen stays below (it runs the reading timer), as when a row of the column list is tapped
        MainActivity main = startMain(1);
        // Launched from the main screen and followed, so the main screen stays underneath.
        ArticleDetailActivity.launch(main, article);
        ArticleDetailActivity screen = follow(main, ArticleDetailActivity.class);
        RecyclerView comments = screen.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        waitFor(() -> commentRow(comments, "别人的评论") != null);
        assertTrue(((WebView) screen.findViewById(R.id.webView)).getUrl().endsWith("?topic_index=" + article));

        DonutProgress donut = screen.findViewById(R.id.drag_view);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mineTip).getVisibility());
        // The donut's maximum equals the article's reading time of 2.
        assertEquals(2, donut.getMax());
        int points = stored.integral;
        // The reward can be taken once the donut is enabled. Taking it adds 2 points to the user
        // in the store and disables the donut.
        waitFor(donut::isEnabled);
        tap(donut);
        waitFor(() -> stored.integral == points + 2);
        assertFalse(donut.isEnabled());

        tap(screen.findViewById(R.id.ivLike));
        waitFor(() -> store.topics.get(article).likes.contains(stored.id));

        tap(screen.findViewById(R.id.etLink));
        ReplyDialogFragment reply = dialog(screen, ReplyDialogFragment.class);
        // Empty text is refused with a toast, and the same dialog is used again.
        send(reply, "");
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        send(reply, "写得很好");
        waitFor(() -> commentRow(comments, "写得很好") != null);
        // The header count shows 2: the other user's comment plus the new one.
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.tvReplyComment));

        tap(commentRow(comments, "别人的评论"));
        send(dialog(screen, ReplyDialogFragment.class), "同意楼主");
        // The reply appears among the parent comment's nested replies.
        waitFor(() -> texts(commentRow(comments, "别人的评论"), R.id.tvMoreComment).toString().contains("同意楼主"));

        tap(commentRow(comments, "别人的评论").findViewById(R.id.tvMore));
        DialogReport report = dialog(screen, DialogReport.class);
        tap(report.getDialog().findViewById(R.id.tvReport));
        // Reports are stored as article index and user id; the wait also needs the menu dialog to
        // be gone.
        waitFor(() -> store.reports.contains(article + "/" + stored.id) && !report.isAdded());

        tap(commentRow(comments, "写得很好").findViewById(R.id.tvMore));
        // On one's own comment, the same menu item deletes it.
        tap(dialog(screen, DialogReport.class).getDialog().findViewById(R.id.tvReport));
        waitFor(() -> commentRow(comments, "写得很好") == null);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.flEnd).getVisibility());
        tap(screen.findViewById(R.id.flEnd));
        assertNotNull(dialog(screen, DialogShare.class));
    }

    @Test
    public void loggedOutReaderIsAskedToLogInToLikeOrComment() {
        String article = added.get(1);
        // written eight days ago: its reading reward has ended
        store.topics.get(article).time = System.currentTimeMillis() - 8 * 86_400_000L;
        MainActivity main = startMain(1);
        ArticleDetailActivity.launch(main, article);
        // Built through a controller from the intent that main started, so the test can drive its
        // lifecycle to destroy.
        ActivityController<ArticleDetailActivity> opened = controller(ArticleDetailActivity.class, started(main, ArticleDetailActivity.class));
        ArticleDetailActivity screen = opened.get();
        RecyclerView comments = screen.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        waitFor(() -> comments.getAdapter().getItemCount() >= 2);

        assertEquals(View.GONE, screen.findViewById(R.id.drag_view).getVisibility());
        tap(screen.findViewById(R.id.ivLike));
        // With no user logged in, both like and the comment field start the login screen, and no
        // like reaches the store.
        started(screen, LoginActivity.class);
        tap(screen.findViewById(R.id.etLink));
        started(screen, LoginActivity.class);
        assertTrue(store.topics.get(article).likes.isEmpty());

        // leaving the article releases its web page
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) screen.findViewById(R.id.webView)).getView();
        opened.pause().stop().destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());
    }
}
