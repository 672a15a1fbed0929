/*
 * Adds ten wallet applications to the shared store and opens the application library. It checks
 * the backend's type tabs, paging of the wallet list, the open button's view intent, the exchange
 * tab, and the add-application web page. The added rows are removed afterwards.
 */
package com.lannevo.gamecommunity.ui.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.row;
import static com.lannevo.gamecommunity.AppDriver.started;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.index.Screens.page;
import static com.lannevo.gamecommunity.ui.index.Screens.tap;
import static com.lannevo.gamecommunity.ui.index.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The application library's type tabs, the applications of each type page by page, and the add-application page. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationLibraryTest {
    /**
     * Games put in by setUp, removed again in tearDown so the store is left as other tests expect.
     */
    private final List<Store.Game> added = new ArrayList<>();
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
        // ten more wallets, so that the wallet list has a second page
        for (int i = 1; i <= 10; i++) {
            Store.Game g = new Store.Game();
            g.id = store.newId();
            g.name = "钱包应用 " + i;
            g.logo = store.img("game_" + g.id);
            g.desc = "钱包应用 " + i + " 简介";
            g.platform = "Android";
            g.appId = "";
            g.key = "";
            // Type 101 is the wallet type here. With the one wallet the store already lists, it
            // holds eleven, one more than a page.
            g.typeId = 101;
            store.games.add(g);
            added.add(g);
        }
    }

    @After
    public void tearDown() {
        store.games.removeAll(added);
    }

    @Test
    public void typeTabsApplicationPagesAndAddPage() {
        LibraryActivity screen = launch(LibraryActivity.class, null);
        waitFor(() -> screen.findViewById(R.id.title_container) != null
                && ((ViewGroup) screen.findViewById(R.id.title_container)).getChildCount() == 3);
        ViewGroup tabs = screen.findViewById(R.id.title_container);
        assertEquals(Arrays.asList("钱包", "交易所", "工具"), texts(tabs, R.id.tvTitle));

        // The first page holds ten rows: the seeded wallet followed by the first nine added ones.
        waitFor(() -> page(screen, 0) != null && page(screen, 0).getAdapter().getItemCount() == 10);
        RecyclerView wallets = page(screen, 0);
        assertEquals("极速钱包", text(row(wallets, 0), R.id.tvTitle));
        assertEquals("钱包应用 1 简介", text(row(wallets, 1), R.id.tvDescribe));
        ((SmartRefreshLayout) ((View) wallets.getParent()).findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> wallets.getAdapter().getItemCount() == 11);
        assertEquals("钱包应用 10", text(row(wallets, 10), R.id.tvTitle));

        // The seeded wallet's open button starts a view intent whose address ends with its game
        // id.
        tap(row(wallets, 0).findViewById(R.id.open));
        Intent install = started(screen, null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getDataString().endsWith("sharePage?gameId=5"));

        tap(tabs.getChildAt(1));
        // Tapping tab 1 switches to its page, which the store fills with one exchange.
        waitFor(() -> page(screen, 1) != null && ((BaseQuickAdapter<?, ?>) page(screen, 1).getAdapter()).getData().size() == 1);
        assertEquals("链上交易所", text(row(page(screen, 1), 0), R.id.tvTitle));

        // The end button opens the add-application page in the app's browser screen.
        tap(screen.findViewById(R.id.flEnd));
        assertTrue(started(screen, WebViewActivity.class).getStringExtra("common_intent_data").endsWith("App/User/applicationAdd"));
    }
}
