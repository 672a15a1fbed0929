/*
 * Drives the topic detail screen against the stub backend. Helpers post a topic with images and
 * comments through the app's API client, open it, and read rows back from the screen's adapter by
 * kind. Each test acts on views, waits for the screen to change, and then checks both the shown
 * rows and the backend's store, reading the store only under its lock. The last test enters from a
 * community's forum list and checks that deleting one's own topic finishes the screen, hands back
 * the topic index as the result, and drops the forum row.
 */
package com.lannevo.gamecommunity.ui.community;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.model.MultiItem;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.community.adapter.TopicDetailAdapter;
import com.lannevo.gamecommunity.ui.community.dialog.ReplyDialogFragment;
import com.lannevo.gamecommunity.ui.share.dialog.DialogReport;
import com.lannevo.gamecommunity.ui.share.dialog.DialogShare;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.controller;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic's content, images and comments; like, comment, reply, report, delete own, share. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {
    /**
     * Backend data shared with the server; tests lock on it before reading its fields.
     */
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    /** A topic of another user with two images and {@code comments} comments of its author. */
    static Topic othersTopic(String title, int comments) {
        // Posts as a freshly logged-in author. The tests call logIn() again afterwards and expect
        // that viewer to be offered report, not delete, on these comments.
        logIn();
        // The body holds two text segments, each followed by the image marker, and the two image
        // addresses are comma-joined. The second test expects these to become kind-1 text rows and
        // kind-2 image rows. The trailing 1 and 0 sit where the delete test passes community and
        // forum ids.
        Topic topic = await(GameCommunityApi.getInstance().createPost(title, "第一段#&&&&IMAGE第二段#&&&&IMAGE",
                "http://127.0.0.1/a.png,http://127.0.0.1/b.png", "", 1, 0)).getData();
        for (int i = 1; i <= comments; i++) {
            // An empty parent field and zeros make each one a top-level comment, numbered from 1
            // in posting order.
            await(GameCommunityApi.getInstance().addReply(topic.getTopicIndex(), "", "评论" + i, 0, 0));
        }
        return topic;
    }

    static TopicDetailActivity openTopic(String index) {
        settle(100);
        TopicDetailActivity detail = launch(TopicDetailActivity.class,
                new Intent().putExtra("common_intent_data", index));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Waits for at least one top-level comment, so a topic opened here must have one or the
        // wait cannot end.
        waitFor(() -> !comments(list).isEmpty());
        return detail;
    }

    /**
     * Keeps adapter items of the given kind in adapter order; kind 0 items are comments, whose
     * details carry the content.
     */
    static List<MultiItem> items(RecyclerView list, int kind) {
        List<MultiItem> out = new ArrayList<>();
        for (Object item : ((TopicDetailAdapter) list.getAdapter()).getData()) {
            if (((MultiItem) item).getKind() == kind) out.add((MultiItem) item);
        }
        return out;
    }

    static List<String> comments(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (MultiItem item : items(list, 0)) out.add(item.getDetail().getContent());
        return out;
    }

    /** The on-screen row of that item, scrolled into view. */
    static View row(RecyclerView list, MultiItem item) {
        List<?> data = ((TopicDetailAdapter) list.getAdapter()).getData();
        // Adapter positions run one ahead of the data list, so the loop stops at data index plus
        // one; the item at index 0 gives position 1. Matching is by identity, and an item that is
        // not in the list runs past the end and throws.
        int position = 1;
        while (data.get(position - 1) != item) position++;
        // Scrolls first so a view holder is bound at that position; an off-screen row could have
        // none.
        list.scrollToPosition(position);
        settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View commentRow(RecyclerView list, String text) {
        for (MultiItem item : items(list, 0)) {
            if (text.equals(item.getDetail().getContent())) return row(list, item);
        }
        // Only an exact content match counts; if none is found, the test fails here instead of
        // later on a null view.
        throw new AssertionError("no comment " + text);
    }

    static void send(TopicDetailActivity detail, String text) {
        // Fills the reply dialog already on screen, so an earlier tap must have opened it.
        ReplyDialogFragment reply = dialog(detail, ReplyDialogFragment.class);
        ((EditText) reply.getDialog().findViewById(R.id.etComment)).setText(text);
        click(reply.getDialog().findViewById(R.id.btnSend));
    }

    @Test
    public void anotherTopicOpenedOnTheShownOneReplacesItsHeaderAndComments() {
        Topic first = othersTopic("第一个话题", 1);
        Topic second = othersTopic("第二个话题", 2);
        settle(100);
        // Built through a controller rather than launched, so the same activity can receive a
        // second intent.
        ActivityController<TopicDetailActivity> screen = controller(TopicDetailActivity.class,
                new Intent().putExtra("common_intent_data", first.getTopicIndex()));
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        waitFor(() -> comments(list).size() == 1);

        // Delivers the second topic to the running screen; both the title and the comment count
        // must switch to it.
        screen.newIntent(new Intent().putExtra("common_intent_data", second.getTopicIndex()));
        TextView title = screen.get().findViewById(R.id.tvTopicTitle);
        waitFor(() -> "第二个话题".contentEquals(title.getText()));
        waitFor(() -> comments(list).size() == 2);
        // The pause and recheck catch a late response for the first topic that would add rows
        // after the waits have passed.
        settle(300);
        assertEquals(2, comments(list).size());
    }

    @Test
    public void showsContentAndPagedCommentsLikesAndShares() {
        // Eleven comments make the list show a first page of ten and load the eleventh on demand.
        Topic topic = othersTopic("图文话题", 11);
        UserInfo me = logIn();
        TopicDetailActivity detail = openTopic(topic.getTopicIndex());
        RecyclerView list = detail.findViewById(R.id.recyclerView);

        assertEquals("图文话题", ((TextView) detail.findViewById(R.id.tvTopicTitle)).getText().toString());
        assertEquals("第一段", items(list, 1).get(0).getSubtitle());
        assertEquals("第二段", items(list, 1).get(1).getSubtitle());
        assertEquals("http://127.0.0.1/b.png", items(list, 2).get(1).getTitle());
        settle(300);
        assertEquals(10, comments(list).size());
        ((SmartRefreshLayout) detail.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> comments(list).size() == 11);
        assertEquals("评论11", comments(list).get(10));

        // Once the like is accepted, the button is disabled and the count reads 1, and the store
        // records the viewer's user id on the topic.
        click(detail.findViewById(R.id.ivLike));
        waitFor(() -> !detail.findViewById(R.id.ivLike).isEnabled());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvLike)).getText().toString());
        synchronized (store) {
            assertTrue(store.topics.get(topic.getTopicIndex()).likes.contains(store.usersByToken.get(me.getToken()).id));
        }

        click(detail.findViewById(R.id.tvShare));
        dialog(detail, DialogShare.class);
    }

    @Test
    public void commentsRepliesReportsAndDeletesOwn() {
        Topic topic = othersTopic("讨论话题", 2);
        UserInfo me = logIn();
        TopicDetailActivity detail = openTopic(topic.getTopicIndex());
        RecyclerView list = detail.findViewById(R.id.recyclerView);

        // An empty send is refused with a toast and leaves the dialog up, so send() reuses it for
        // the real comment.
        click(detail.findViewById(R.id.etLink));
        ReplyDialogFragment empty = dialog(detail, ReplyDialogFragment.class);
        click(empty.getDialog().findViewById(R.id.btnSend));
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        send(detail, "我的评论");
        waitFor(() -> comments(list).contains("我的评论"));
        assertEquals(3, comments(list).size());

        // Tapping a comment opens the dialog in reply mode. The reply becomes a child of the first
        // comment and raises its reply count to 1.
        click(commentRow(list, "评论1"));
        ReplyDialogFragment reply = dialog(detail, ReplyDialogFragment.class);
        assertTrue(((EditText) reply.getDialog().findViewById(R.id.etComment)).getHint().toString().startsWith("回复"));
        send(detail, "回复评论1");
        waitFor(() -> items(list, 0).get(0).getDetail().getAllComment() == 1);
        assertEquals("回复评论1", items(list, 0).get(0).getDetail().getChildComments().get(0).getContent());

        // On another user's comment the menu offers report; the store keys reports by topic index
        // and reporting user id.
        click(commentRow(list, "评论2").findViewById(R.id.tvMore));
        TextView report = dialog(detail, DialogReport.class).getDialog().findViewById(R.id.tvReport);
        assertEquals("举报", report.getText().toString());
        click(report);
        waitFor(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (store) {
            assertTrue(store.reports.contains(topic.getTopicIndex() + "/" + store.usersByToken.get(me.getToken()).id));
        }

        // On the viewer's own comment, the same menu entry reads delete instead.
        click(commentRow(list, "我的评论").findViewById(R.id.tvMore));
        TextView delete = dialog(detail, DialogReport.class).getDialog().findViewById(R.id.tvReport);
        assertEquals("删除", delete.getText().toString());
        click(delete);
        waitFor(() -> !comments(list).contains("我的评论"));
        synchronized (store) {
            // Counts this topic's top-level, undeleted comments in the store; only the author's
            // two remain.
            int live = 0;
            for (Store.Comment c : store.comments.values()) {
                if (topic.getTopicIndex().equals(c.topicIndex) && !c.deleted && c.parentId == 0) live++;
            }
            assertEquals(2, live);
        }
    }

    @Test
    public void deletingOwnTopicFromItsForumClosesItAndDropsTheRow() {
        UserInfo me = logIn();
        Store.Community c = CommunityPageTest.seedCommunity(store, "删帖社区", 2);
        // Posted into the community's first forum, so it heads that forum's list above the seeded
        // rows.
        Topic mine = await(GameCommunityApi.getInstance().createPost("我要删的帖", "正文", "", "", c.id, c.forums.get(0).id)).getData();
        settle(100);
        com.lannevo.gamecommunity.ui.community.fragment.CommunityFragment page = CommunityPageTest.openCommunity(c.id, "删帖社区");
        RecyclerView forum = CommunityPageTest.child(page, com.lannevo.gamecommunity.ui.community.fragment.PublicForumFragment.class, 0)
                .getView().findViewById(R.id.recyclerView);
        // Waits for three rows and a bound first row, since the tap needs that row's view.
        waitFor(() -> CommunityTabTest.titles(forum).size() == 3 && forum.findViewHolderForAdapterPosition(0) != null);
        assertEquals("我要删的帖", CommunityTabTest.titles(forum).get(0));
        click(forum.findViewHolderForAdapterPosition(0).itemView);
        TopicDetailActivity detail = follow(page.getActivity(), TopicDetailActivity.class);
        waitFor(() -> "我要删的帖".contentEquals(((TextView) detail.findViewById(R.id.tvTopicTitle)).getText()));

        // On one's own topic, the end menu offers delete.
        click(detail.findViewById(R.id.flEnd));
        TextView delete = dialog(detail, DialogReport.class).getDialog().findViewById(R.id.tvReport);
        assertEquals("删除", delete.getText().toString());
        List<Throwable> crashes = new ArrayList<>();
        // Swaps in a collecting RxJava error handler during the delete, so errors sent to the
        // global handler fail the check below. The finally block restores the previous handler for
        // later tests.
        Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            click(delete);
            waitFor(detail::isFinishing);
            settle(200);
        } finally {
            RxJavaPlugins.setErrorHandler(handler);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
        // The finished screen returns the topic index as its result, and the forum list then loses
        // the row while the store marks the topic deleted.
        assertEquals(mine.getTopicIndex(), shadowOf(detail).getResultIntent().getStringExtra("common_intent_data"));
        waitFor(() -> !CommunityTabTest.titles(forum).contains("我要删的帖"));
        assertEquals(2, CommunityTabTest.titles(forum).size());
        synchronized (store) {
            assertTrue(store.topics.get(mine.getTopicIndex()).deleted);
        }
    }
}

