/*
 * Robolectric test of the main screen's community tab, whose helpers AllCommunityTest and PostTest
 * reuse. communityTab switches to the second tab and waits for the banner's centred community
 * title. fragment() finds the tab's fragment, and titles() reads topic titles from a list's
 * TopicAdapter. The test creates three posts through the API before launch: one in community 1,
 * two in community 2. It then checks the banner count, the centred community's hot topics, and
 * that a topic tap opens its detail. Tapping a side banner should switch the title and topics to
 * that community and start CommunityActivity for it.
 */
package com.lannevo.gamecommunity.ui.community;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.community.adapter.TopicAdapter;
import com.lannevo.gamecommunity.ui.community.fragment.CommunityAllFragment;
import com.lannevo.gamecommunity.ui.share.view.SampleTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab shows the communities banner and the hot topics of the centred one. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

    @Before
    public void setUp() {
        backend();
        AppSettings.getInstance().setAgreed();
        AppSettings.getInstance().setFirstInstall(true);
    }

    /**
     * Returns the first match among the activity's top-level fragments only; child fragments are
     * not searched.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The community tab of a freshly started app, once its banner has loaded. */
    static View communityTab(MainActivity main) {
        // Child 1 of the tab layout is the community tab.
        SampleTabLayout tabs = main.findViewById(R.id.tabLayout);
        click(tabs.getChildAt(1));
        View tab = fragment(main, CommunityAllFragment.class).getView();
        TextView title = tab.findViewById(R.id.tvTitle);
        // Waits for the first community's title, the same name AllCommunityTest expects at grid
        // position 0.
        waitFor(() -> "星际远航".contentEquals(title.getText()));
        return tab;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Casts every data item to Topic, so any other item type in the adapter would throw
        // ClassCastException.
        for (Object topic : ((TopicAdapter) list.getAdapter()).getData()) titles.add(((Topic) topic).getTitle());
        return titles;
    }

    @Test
    public void bannerCentresACommunityWithItsHotTopicsAndOpensIt() {
        logIn();
        // The fifth argument matches the community ids the test checks later: 1 for this post, 2
        // for the two 农场 posts of 像素农场.
        Topic hot = await(GameCommunityApi.getInstance().createPost("星际热门", "正文一", "", "", 1, 0)).getData();
        await(GameCommunityApi.getInstance().createPost("农场热门一", "正文二", "", "", 2, 0));
        await(GameCommunityApi.getInstance().createPost("农场热门二", "正文三", "", "", 2, 0));
        settle(100);
        MainActivity main = launch(MainActivity.class, null);
        View tab = communityTab(main);

        RecyclerView banner = tab.findViewById(R.id.bannerLayout);
        RecyclerView topics = tab.findViewById(R.id.recyclerView);
        assertEquals(BackendServer.get().store().communities.size(), banner.getAdapter().getItemCount());
        assertEquals("Android", ((TextView) tab.findViewById(R.id.tvPlatform)).getText().toString());
        waitFor(() -> titles(topics).contains("星际热门"));
        // A topic already in the stub store appears beside the new post, so the list mixes stored
        // and freshly created topics.
        assertTrue(titles(topics).contains("新角色投票开启"));
        // The adapter position is the data index plus one, so one row precedes the topics. A topic
        // at data index 0 sits at position 1.
        int row = titles(topics).indexOf("星际热门") + 1;
        // Scrolling and settling first make sure the row has a bound holder before it is looked
        // up.
        topics.scrollToPosition(row);
        settle(50);
        click(topics.findViewHolderForAdapterPosition(row).itemView);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(hot.getTopicIndex(), detail.getStringExtra("common_intent_data"));

        // a side banner scrolls to the centre, shows that community, then opens it
        click(banner.findViewHolderForAdapterPosition(1).itemView);
        TextView title = tab.findViewById(R.id.tvTitle);
        waitFor(() -> "像素农场".contentEquals(title.getText()));
        waitFor(() -> titles(topics).contains("农场热门二"));
        assertTrue(titles(topics).contains("农场热门一"));
        // The topic list is replaced rather than appended: community 1's post is gone.
        assertTrue(!titles(topics).contains("星际热门"));
        // The detail intent was consumed above, so the next started activity is the one the banner
        // tap caused.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("communityId", -1));
    }
}
