/*
 * Robolectric tests of PostActivity, with storage and camera permissions granted before each test.
 * The first opens the post screen from the main screen's third tab while the store has no
 * communities, then fixes each validation error in turn: community, title, a 30-character title
 * limit, and a 1000-character body limit. It then feeds two picked images back through the picker
 * result and checks the created topic, including both uploads byte for byte. The second posts from
 * a seeded community's menu, sees DialogScore before the topic detail opens, and checks the
 * topic's forum and that the forum list shows it. body(), postAndExpect() and key() are small
 * lookups used by both tests.
 */
package com.lannevo.gamecommunity.ui.community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.community.dialog.AllCommunityDialogFragment;
import com.lannevo.gamecommunity.ui.community.fragment.CommunityFragment;
import com.lannevo.gamecommunity.ui.community.fragment.PublicForumFragment;
import com.lannevo.gamecommunity.ui.share.dialog.DialogScore;
import com.lannevo.gamecommunity.ui.share.view.SampleTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.photo;
import static com.lannevo.gamecommunity.AppDriver.picked;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new post: community, title and body checks, images uploaded, the post created and opened. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Relies on the layout: the first child of richEditor is a ViewGroup whose first child is the
     * body EditText.
     */
    private static EditText body(PostActivity post) {
        ViewGroup editor = (ViewGroup) ((ViewGroup) post.findViewById(R.id.richEditor)).getChildAt(0);
        return (EditText) editor.getChildAt(0);
    }

    /**
     * Resets the toast record first, so a toast from an earlier step cannot satisfy this
     * assertion.
     */
    private static void postAndExpect(PostActivity post, String toast) {
        ShadowToast.reset();
        click(post.findViewById(R.id.tvPost));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String key(String url) {
        // Takes the text after the last '/'. With no '/' at all, lastIndexOf gives -1 and the
        // whole string is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Test
    public void checksThenUploadsImagesPostsAndOpensTheTopic() throws IOException {
        logIn();
        settle(100);
        List<Store.Community> communities;
        synchronized (store) {
            // Copies the list, then empties it so the post screen starts with no community. The
            // finally block puts the copy back even if a check fails.
            communities = new ArrayList<>(store.communities);
            store.communities.clear();
        }
        PostActivity post;
        try {
            MainActivity main = launch(MainActivity.class, null);
            // Child 2 of the tab layout opens PostActivity.
            click(((SampleTabLayout) main.findViewById(R.id.tabLayout)).getChildAt(2));
            post = follow(main, PostActivity.class);
            settle(500);
            postAndExpect(post, "请选择社区");
        } finally {
            synchronized (store) {
                store.communities.addAll(communities);
            }
        }
        click(post.findViewById(R.id.tvGame));
        AllCommunityDialogFragment picker = dialog(post, AllCommunityDialogFragment.class);
        RecyclerView grid = AllCommunityTest.grid(picker);
        // Position 1 is "像素农场", which the stored topic must record as community 2.
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("像素农场", ((TextView) post.findViewById(R.id.tvGame)).getText().toString());

        postAndExpect(post, "请输入标题");
        EditText title = post.findViewById(R.id.etTitle);
        // 31 characters, one over the 30-character limit.
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        postAndExpect(post, "标题不能超过30字");
        title.setText("带图的新帖");
        // 1001 characters: the counter shows "1001/1000" and posting is refused.
        char[] long1001 = new char[1001];
        Arrays.fill(long1001, '字');
        body(post).setText(new String(long1001));
        assertEquals("1001/1000", ((TextView) post.findViewById(R.id.tvLimit)).getText().toString());
        postAndExpect(post, "正文不能超过1000字");
        body(post).setText("图片如下");

        click(post.findViewById(R.id.ivPostImage));
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        File red = photo("red.png", Color.RED);
        File blue = photo("blue.png", Color.BLUE);
        // Feeds the result of picked(red, blue) back to the post screen as the picker's result,
        // without running the picker.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, picked(red, blue));

        click(post.findViewById(R.id.tvPost));
        waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
        Intent opened = shadowOf(post).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(post.isFinishing());
        synchronized (store) {
            Store.Topic topic = store.topics.get(opened.getStringExtra("common_intent_data"));
            assertNotNull(topic);
            assertEquals("带图的新帖", topic.title);
            assertEquals(2, topic.communityId);
            // The body text is followed by one "#&&&&IMAGE" marker per image; two images give two
            // markers.
            assertEquals("图片如下#&&&&IMAGE#&&&&IMAGE", topic.content);
            // imgs is comma-separated in pick order, so red's upload comes first and blue's
            // second.
            String[] urls = topic.imgs.split(",");
            assertEquals(2, urls.length);
            assertArrayEquals(Files.readAllBytes(red.toPath()), store.uploads.get(key(urls[0])));
            assertArrayEquals(Files.readAllBytes(blue.toPath()), store.uploads.get(key(urls[1])));
        }
    }

    @Test
    public void forumPostMenuPostsThereAndOpensTheTopicAfterThePointsDialog() {
        logIn();
        await(GameCommunityApi.getInstance().createPost("第一帖", "正文", "", "", 1, 0));
        settle(100);
        Store.Community c = CommunityPageTest.seedCommunity(store, "发帖社区", 1);
        CommunityFragment page = CommunityPageTest.openCommunity(c.id, "发帖社区");
        ViewGroup menu = page.getView().findViewById(R.id.tumblrLayout);
        // The last child of the tumblrLayout menu opens the post screen for this community.
        click(menu.getChildAt(menu.getChildCount() - 1));
        PostActivity post = follow(page.getActivity(), PostActivity.class);
        assertEquals("发帖社区", ((TextView) post.findViewById(R.id.tvGame)).getText().toString());

        ((EditText) post.findViewById(R.id.etTitle)).setText("版块新帖");
        body(post).setText("只有文字");
        click(post.findViewById(R.id.tvPost));
        dialog(post, DialogScore.class);
        // While DialogScore is shown, no activity has started yet; the topic detail opens only
        // afterwards.
        assertNull(shadowOf(post).peekNextStartedActivity());
        waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
        Intent opened = shadowOf(post).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        synchronized (store) {
            Store.Topic topic = store.topics.get(opened.getStringExtra("common_intent_data"));
            // The post lands in the seeded community's first forum, the non-VIP one.
            assertEquals(c.forums.get(0).id, topic.forumId);
            assertEquals("只有文字", topic.content);
        }
        RecyclerView forum = CommunityPageTest.child(page, PublicForumFragment.class, 0).getView().findViewById(R.id.recyclerView);
        // The forum list updates to include the new title.
        waitFor(() -> CommunityTabTest.titles(forum).contains("版块新帖"));
    }
}
