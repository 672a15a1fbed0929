/*
 * Robolectric tests for the all-communities picker dialog, opened from two screens, checking what
 * a tap on a grid cell does in each. From the main screen's community tab, the dialog is reached
 * through tvListMode, and a tap starts CommunityActivity with that community's id while the dialog
 * goes away. From PostActivity, reached through tvGame, a tap only writes the cell's name into
 * tvGame and starts nothing. grid() and name() are shared with PostTest, and grid() makes cells 0
 * to 2 safe to index directly.
 */
package com.lannevo.gamecommunity.ui.community;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.community.dialog.AllCommunityDialogFragment;
import com.lannevo.gamecommunity.stub.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The grid of all communities; a tap opens the community, or hands it to the post screen. */
@RunWith(RobolectricTestRunner.class)
public class AllCommunityTest {

    /**
     * Runs before each test, so any activity launched afterwards already sees both AppSettings
     * flags set.
     */
    @Before
    public void setUp() {
        backend();
        AppSettings.getInstance().setAgreed();
        AppSettings.getInstance().setFirstInstall(true);
    }

    /**
     * Waits until the adapter has one row per community in the stub store and position 2 has a
     * bound holder. Callers can then read positions 0 to 2 without a null check. With fewer than
     * three communities the wait can never succeed.
     */
    static RecyclerView grid(AllCommunityDialogFragment picker) {
        RecyclerView grid = picker.getDialog().findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == server().store().communities.size()
                && grid.findViewHolderForAdapterPosition(2) != null);
        return grid;
    }

    private static BackendServer server() {
        return BackendServer.get();
    }

    static String name(RecyclerView grid, int position) {
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) cell.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void tabGridOpensTheTappedCommunity() {
        MainActivity main = launch(MainActivity.class, null);
        View tab = CommunityTabTest.communityTab(main);
        click(tab.findViewById(R.id.tvListMode));
        AllCommunityDialogFragment picker = dialog(main, AllCommunityDialogFragment.class);
        RecyclerView grid = grid(picker);
        assertEquals("星际远航", name(grid, 0));
        assertEquals("区块链杂谈", name(grid, 2));

        // Position 2 is the third community shown, and the started intent must carry communityId
        // 3, the id of the tapped cell.
        click(grid.findViewHolderForAdapterPosition(2).itemView);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("communityId", -1));
        // The dialog counts as gone either when getDialog() is null or when it is no longer
        // showing.
        waitFor(() -> picker.getDialog() == null || !picker.getDialog().isShowing());
    }

    @Test
    public void postScreenPickerSetsTheCommunityToPostIn() {
        logIn();
        PostActivity post = launch(PostActivity.class, new Intent().putExtra("communityId", 1)
                .putExtra("community_name", "星际远航"));
        TextView game = post.findViewById(R.id.tvGame);
        click(game);
        AllCommunityDialogFragment picker = dialog(post, AllCommunityDialogFragment.class);
        RecyclerView grid = grid(picker);
        click(grid.findViewHolderForAdapterPosition(1).itemView);

        // The name is read from the same cell after the tap, so the two texts must match exactly.
        // The two checks below show the tap neither navigates nor closes the post screen.
        assertEquals(name(grid, 1), game.getText().toString());
        assertNull(shadowOf(post).getNextStartedActivity());
        assertFalse(post.isFinishing());
    }
}
