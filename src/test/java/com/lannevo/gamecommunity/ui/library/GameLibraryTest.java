/*
 * Drives the game library tab with the backend's storeStatus set to 0. Each test launches the main
 * screen, waits for the library fragment to show the game-type labels, taps one and follows into
 * the category screen, whose left list holds the types and right list holds the chosen type's
 * games. The logged-in test switches types and opens a game, checking the extras the game screen
 * receives. The guest test checks that entering a game sends the user to the login screen. Views
 * are found by searching the tree for an exact shown text.
 */
package com.lannevo.gamecommunity.ui.library;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.GameInfo;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.WebGameActivity;
import com.lannevo.gamecommunity.ui.library.fragment.LibraryGameFragment;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game library tab (storeStatus 0), its game types and a game opened in the game screen. */
@RunWith(RobolectricTestRunner.class)
public class GameLibraryTest {

    @Before
    public void setUp() {
        // Set before any screen is launched in the test; the helper below also waits until
        // ShareConfig.shareType reads 0 before using the library tab.
        backend().store().storeStatus = 0;
    }

    @After
    public void tearDown() {
        // ShareConfig.shareType is static and the tests wait for it to become 0, so it is put back
        // to 1 to keep that value from carrying into later tests in the same process.
        ShareConfig.shareType = 1;
    }

    /** The first shown TextView under root whose text is exactly this. */
    static TextView text(View root, String text) {
        // Depth-first in child order; a view must be shown and its text must equal the given text
        // exactly, so a hidden label, or one that only contains the text, is not a match.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when nothing matches, which is what the waits below poll against.
        return null;
    }

    /**
     * The library fragment's view, or null while that fragment has not created one.
     */
    private static View libraryTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LibraryGameFragment && f.getView() != null) return f.getView();
        }
        return null;
    }

    private static List<String> names(List<GameInfo> games) {
        List<String> names = new ArrayList<>();
        for (GameInfo g : games) names.add(g.getName());
        return names;
    }

    private static GameAllActivity openTypeFromTheLibraryTab(String type) {
        MainActivity main = launch(MainActivity.class, null);
        // Waits for all three conditions at once: shareType 0, the library fragment has a view,
        // and the type label is shown in it.
        waitFor(() -> ShareConfig.shareType == 0 && libraryTab(main) != null && text(libraryTab(main), type) != null);
        assertNotNull(text(libraryTab(main), "全部"));
        click(text(libraryTab(main), type));
        return follow(main, GameAllActivity.class);
    }

    @Test
    public void aGameTypeListsItsGamesAndAGameOpensInTheGameScreen() {
        logIn();
        GameAllActivity all = openTypeFromTheLibraryTab("休闲");
        RecyclerView types = all.findViewById(R.id.leftRecyclerView);
        RecyclerView games = all.findViewById(R.id.rightRecyclerView);
        BaseQuickAdapter<GameInfo, ?> gameAdapter = (BaseQuickAdapter<GameInfo, ?>) games.getAdapter();
        // Two games are expected for the first type.
        waitFor(() -> gameAdapter.getData().size() == 2);
        // The left list holds three game types.
        assertEquals(3, types.getAdapter().getItemCount());
        // Comparing the names as one list string also checks their order.
        assertEquals("[像素农场, 方块消消乐]", names(gameAdapter.getData()).toString());

        // The label's parent is the clickable row of the type list.
        click((View) text(types, "角色扮演").getParent());
        waitFor(() -> names(gameAdapter.getData()).toString().equals("[地下城传说]"));
        click((View) text(types, "休闲").getParent());
        // Asserted without a wait, so the first type's games must be back as soon as the tap
        // returns.
        assertEquals("[像素农场, 方块消消乐]", names(gameAdapter.getData()).toString());

        // Row 1 is the second game, 方块消消乐, whose app id, key and share-page game id are checked
        // below.
        click(games.getChildAt(1).findViewById(R.id.btnEnter));
        WebGameActivity game = follow(all, WebGameActivity.class);
        Intent start = game.getIntent();
        assertEquals("g1004", start.getStringExtra("appid"));
        assertEquals("k1004", start.getStringExtra("appkey"));
        assertTrue(start.getStringExtra("common_intent_data").endsWith("App/Home/sharePage?gameId=4"));
        assertEquals("方块消消乐", ((TextView) game.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aGameThatNeedsLoginAsksAGuestToLogIn() {
        GameAllActivity all = openTypeFromTheLibraryTab("角色扮演");
        RecyclerView games = all.findViewById(R.id.rightRecyclerView);
        waitFor(() -> text(games, "地下城传说") != null);
        // No logIn in this test, so the user id is empty.
        assertTrue(AppSettings.getInstance().getUserId().isEmpty());

        click(games.getChildAt(0).findViewById(R.id.btnEnter));
        // The tap starts the login screen instead of the game screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }
}
