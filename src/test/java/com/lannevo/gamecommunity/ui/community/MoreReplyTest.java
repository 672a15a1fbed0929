/*
 * Robolectric test of the page listing all replies to one comment, and of replying to one of those
 * replies. It seeds another user's topic with one comment via TopicDetailTest.othersTopic and adds
 * 17 replies through the API. After logging in, it opens the topic, whose comment row shows a
 * short reply preview ending in a "view all 17" link. MoreReplyActivity then lists the comment
 * followed by its replies, 16 rows at first and 18 after a load-more. Tapping a row opens
 * ReplyDialogFragment. An empty send only shows a toast, while a real send appends the reply and
 * records it in the store under the parent comment, authored by the logged-in user.
 */
package com.lannevo.gamecommunity.ui.community;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.community.dialog.ReplyDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** All replies of a comment, page by page, and a reply to one of them. */
@RunWith(RobolectricTestRunner.class)
public class MoreReplyTest {
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    /**
     * Unchecked cast of the adapter's data. It holds only if every item is a ChildComment.
     */
    @SuppressWarnings("unchecked")
    static List<ChildComment> rows(RecyclerView list) {
        return (List<ChildComment>) ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    @Test
    public void allRepliesPageAndAReplyToOneJoinsTheThread() {
        Topic topic = TopicDetailTest.othersTopic("盖楼话题", 1);
        int commentId;
        synchronized (store) {
            // othersTopic was asked for one comment, so index 0 is that comment. It is read under
            // the store's lock.
            commentId = store.topics.get(topic.getTopicIndex()).commentIds.get(0);
        }
        for (int i = 1; i <= 17; i++) {
            await(GameCommunityApi.getInstance().addReply(topic.getTopicIndex(), "", "楼中" + i, 1, commentId));
        }
        UserInfo me = logIn();
        TopicDetailActivity detail = TopicDetailTest.openTopic(topic.getTopicIndex());
        RecyclerView replies = TopicDetailTest.commentRow(detail.findViewById(R.id.recyclerView), "评论1")
                .findViewById(R.id.recyclerView);
        // The preview has three rows, and position 2 carries the tvMore link.
        assertEquals(3, replies.getAdapter().getItemCount());
        TextView all = replies.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvMore);
        assertEquals("查看全部17条回复", all.getText().toString());
        click(all);

        MoreReplyActivity more = follow(detail, MoreReplyActivity.class);
        RecyclerView list = more.findViewById(R.id.recyclerView);
        // 16 rows are the parent comment at index 0 plus replies 1 to 15, so "楼中15" sits at index
        // 15. Load-more adds replies 16 and 17 for 18 rows.
        waitFor(() -> rows(list).size() == 16);
        assertEquals("评论1", rows(list).get(0).getContent());
        assertEquals("楼中15", rows(list).get(15).getContent());
        ((SmartRefreshLayout) more.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> rows(list).size() == 18);
        assertEquals("楼中17", rows(list).get(17).getContent());

        // Position 2 must be bound before its holder is looked up, hence the scroll and settle.
        list.scrollToPosition(2);
        settle(50);
        click(list.findViewHolderForAdapterPosition(2).itemView);
        ReplyDialogFragment reply = dialog(more, ReplyDialogFragment.class);
        EditText input = reply.getDialog().findViewById(R.id.etComment);
        assertTrue(input.getHint().toString().startsWith("回复"));
        click(reply.getDialog().findViewById(R.id.btnSend));
        // An empty send is rejected with a toast, and the list keeps its 18 rows.
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        input.setText("楼中楼回复");
        click(reply.getDialog().findViewById(R.id.btnSend));
        waitFor(() -> rows(list).size() == 19);
        // The new reply is appended at the end, index 18.
        assertEquals("楼中楼回复", rows(list).get(18).getContent());
        synchronized (store) {
            Store.Comment parent = store.comments.get(commentId);
            // The newest child is the last id in the parent's children. Its author must be the
            // store id of the logged-in user.
            Store.Comment added = store.comments.get(parent.children.get(parent.children.size() - 1));
            assertEquals("楼中楼回复", added.content);
            assertEquals(store.usersByToken.get(me.getToken()).id, added.authorId);
        }
    }
}
