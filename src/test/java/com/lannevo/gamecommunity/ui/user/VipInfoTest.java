/*
 * Tests the record screen of a super player, opened from a topic author's avatar. The author
 * creates a post through the API. The test then edits the stored user directly: super flag, an
 * added medal, games played, recharge total and five grades. The topic page's avatar must open
 * VipInfoActivity with the name, game count, recharge, radar scores equal to the grades in order,
 * five labelled grade rows and two badges. The poster dialog repeats these values. Its share
 * button must show a message asking to install the app, and its save button must add one file to
 * DCIM/Camera with a toast.
 */
package com.lannevo.gamecommunity.ui.user;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.user.dialog.VipInfoDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.await;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.shownDialog;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A super player's record from a topic's author avatar: radar chart, grades, badges; the poster shared and saved. */
@RunWith(RobolectricTestRunner.class)
public class VipInfoTest {
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    /**
     * Reads the Y values of the chart's first data set, in entry order.
     */
    private static List<Float> scores(RadarChart chart) {
        IRadarDataSet set = chart.getData().getDataSets().get(0);
        List<Float> scores = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) scores.add(set.getEntryForIndex(i).getY());
        return scores;
    }

    /**
     * Reads the grid's attached child views, not the adapter's count, joining each row's name and
     * description with a space.
     */
    private static List<String> grades(RecyclerView grid) {
        List<String> grades = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            grades.add(text(grid.getChildAt(i), R.id.tvName) + " " + text(grid.getChildAt(i), R.id.tvDescribe));
        }
        return grades;
    }

    private static TopicDetailActivity openTopic(String index) {
        // The topic index goes in under the extra key "common_intent_data".
        return launch(TopicDetailActivity.class, new Intent().putExtra("common_intent_data", index));
    }

    @Test
    public void authorAvatarOpensRecordWithRadarGradesBadgesAndPoster() {
        UserInfo author = logIn();
        Topic topic = await(GameCommunityApi.getInstance().createPost("高手心得", "正文", "", "", 1, 0)).getData();
        Store.User player = store.usersByToken.get(author.getToken());
        player.isSuper = 1;
        // The added medal is a pair: 2 and the current time in seconds.
        player.medals.add(new int[]{2, (int) (System.currentTimeMillis() / 1000)});
        player.gamesPlayed = 4;
        player.recharged = 128;
        // Overwrites the first five slots of the stored grades array in place.
        System.arraycopy(new int[]{5, 3, 4, 2, 1}, 0, player.grades, 0, 5);
        logIn();

        TopicDetailActivity detail = openTopic(topic.getTopicIndex());
        // The avatar is tapped only after the link field is enabled.
        waitFor(() -> detail.findViewById(R.id.etLink).isEnabled());
        click(detail.avatarView);
        VipInfoActivity record = follow(detail, VipInfoActivity.class);
        assertEquals(author.getNickname(), text(record, R.id.tvName));
        waitFor(() -> "4".equals(text(record, R.id.tvGameNumber)));
        assertEquals("128", text(record, R.id.tvRecharge));
        // Radar values follow the grades in order: 5, 3, 4, 2, 1.
        assertEquals(Arrays.asList(5f, 3f, 4f, 2f, 1f), scores(record.findViewById(R.id.radarChart)));
        // Rows pair the letters A to E with the five grade labels.
        assertEquals(Arrays.asList("A 充值金额", "B 最强角色等级", "C 最高VIP等级", "D 总游戏时长", "E 参与游戏数量"),
                grades(record.findViewById(R.id.radarRecyclerView)));
        assertEquals(2, ((RecyclerView) record.findViewById(R.id.badgeRecyclerView)).getAdapter().getItemCount());

        click(record.findViewById(R.id.flEnd));
        VipInfoDialogFragment poster = dialog(record, VipInfoDialogFragment.class);
        // The poster's views are found from the dialog window's decor view.
        View sheet = poster.getDialog().getWindow().getDecorView();
        assertEquals(author.getNickname(), text(sheet, R.id.tvName));
        assertEquals("4", text(sheet, R.id.tvGameNumber));
        assertEquals(Arrays.asList(5f, 3f, 4f, 2f, 1f), scores(sheet.findViewById(R.id.radarChart)));
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.badgeRecyclerView)).getAdapter().getItemCount());

        click(sheet.findViewById(R.id.rlWechatFriend));
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(android.R.id.message) != null);
        assertEquals("请先安装微信", ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismissed so later shownDialog() checks do not see this alert.
        shownDialog().dismiss();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Files already in the album are counted first; a missing folder counts as 0.
        int saved = album.exists() ? album.list().length : 0;
        click(sheet.findViewById(R.id.rlSave));
        waitFor(() -> "个人海报已生成到相册!".equals(ShadowToast.getTextOfLatestToast()));
        // Saving the poster adds exactly one file.
        assertEquals(saved + 1, album.list().length);
    }
}
