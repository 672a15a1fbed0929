/*
 * Fills one user's message lists and checks the message screen. That user creates a topic, later
 * logins add two replies and two likes, and the first user is then saved back as current. The
 * screen must show badge "2" on tab 1 and "1" on tab 2, list both replies newest first, and send a
 * reply to the older one from its row. Opening the likes page must list two likes and clear tab
 * 1's badge while tab 2 keeps "1". The reply is finally looked up in the store under its lock,
 * among the children of the comment it answered.
 */
package com.lannevo.gamecommunity.ui.message;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.community.dialog.ReplyDialogFragment;
import com.lannevo.gamecommunity.ui.message.fragment.LikeFragment;
import com.lannevo.gamecommunity.ui.message.fragment.ReplyFragment;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reply, like and notice lists with unread badges; a reply sent from the list. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = backend();
    }

    /**
     * The badge text of title tab tab, or null when that tab shows no badge.
     */
    private static String badge(MessageFragment messages, int tab) {
        ViewGroup titles = messages.getView().findViewById(R.id.title_container);
        View badge = ((BadgePagerTitleView) titles.getChildAt(tab)).getBadgeView();
        return badge == null ? null : ((TextView) badge).getText().toString();
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void unreadBadgesListsAndAReplyFromTheList() {
        // The topic's author, saved back as the current user before the screen is launched.
        UserInfo me = logIn();
        Topic topic = await(GameCommunityApi.getInstance().createPost("我的新话题", "欢迎讨论", "", "", 1, 101)).getData();
        // Logging in again changes the current user before the replies and the first like are
        // sent.
        logIn();
        await(GameCommunityApi.getInstance().addReply(topic.getTopicIndex(), "", "第一条评论", 0, 0));
        await(GameCommunityApi.getInstance().addReply(topic.getTopicIndex(), "", "第二条评论", 0, 0));
        await(GameCommunityApi.getInstance().appreciateComment(topic.getTopicIndex(), 0));
        // Another login before the second like.
        logIn();
        await(GameCommunityApi.getInstance().appreciateComment(topic.getTopicIndex(), 0));
        AppSettings.getInstance().saveUser(me);

        MessageActivity activity = launch(MessageActivity.class, null);
        MessageFragment messages = (MessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        // The unread counts must reach "2" on tab 1 and "1" on tab 2.
        waitFor(() -> "2".equals(badge(messages, 1)) && "1".equals(badge(messages, 2)));

        ReplyFragment replies = (ReplyFragment) messages.getChildFragmentManager().getFragments().get(0);
        BaseQuickAdapter<?, ?> replyRows = (BaseQuickAdapter<?, ?>) list(replies).getAdapter();
        // the open reply tab's list and the unread counts are fetched at once, so its badge may
        // come back after the list cleared it; the likes tab below loads only when opened
        waitFor(() -> replyRows.getData().size() == 2);
        // Row 0 is the second reply, so the list runs newest first.
        assertEquals("第二条评论", ((TextView) list(replies).getChildAt(0).findViewById(R.id.tvReplyContent)).getText().toString());

        // Row 1 is the first reply; its more button opens the reply dialog, found by its class's
        // simple name as the tag.
        click(list(replies).getChildAt(1).findViewById(R.id.tvMore));
        ReplyDialogFragment reply = (ReplyDialogFragment) replies.getChildFragmentManager()
                .findFragmentByTag(ReplyDialogFragment.class.getSimpleName());
        // Sending with an empty field only shows a toast.
        click(reply.getDialog().findViewById(R.id.btnSend));
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.getDialog().findViewById(R.id.etComment)).setText("谢谢你的评论");
        click(reply.getDialog().findViewById(R.id.btnSend));
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply must be stored under 第一条评论, the comment it answered.
        assertTrue(repliedInTheThreadOf(topic.getTopicIndex(), "第一条评论", "谢谢你的评论"));

        ((ViewPager) messages.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // The likes page is fragment 1, created once the pager moves to it.
        LikeFragment likes = (LikeFragment) messages.getChildFragmentManager().getFragments().get(1);
        // Opening the likes page lists both likes and clears tab 1's badge.
        waitFor(() -> list(likes).getAdapter().getItemCount() == 2 && badge(messages, 1) == null);
        // Tab 2's count is not touched by opening the likes page.
        assertEquals("1", badge(messages, 2));
    }

    /** The stand-in holds the reply under the comment it answered. */
    private boolean repliedInTheThreadOf(String topicIndex, String comment, String reply) {
        // The store is read under its own lock.
        synchronized (backend.store()) {
            for (Store.Comment c : backend.store().comments.values()) {
                // Skips comments of other topics and those with other text.
                if (!c.topicIndex.equals(topicIndex) || !c.content.equals(comment)) continue;
                // children holds ids that are looked up again in comments to compare their text.
                for (int child : c.children) if (backend.store().comments.get(child).content.equals(reply)) return true;
            }
        }
        // False when no matching comment has the reply among its children.
        return false;
    }
}
