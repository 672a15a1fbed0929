/*
 * Launches the market screen on its own. The test checks that the tabs come from the backend
 * (market value plus one per coin), that the rank list has three rows with signed changes, and
 * that each coin tab has its own ticker list. It then raises BTC's store price and refreshes to
 * see the new price. The btc fields keep the original price so that tearDown can restore it even
 * when an assertion fails.
 */
package com.lannevo.gamecommunity.ui.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.stub.server.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.row;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static com.lannevo.gamecommunity.ui.index.Screens.page;
import static com.lannevo.gamecommunity.ui.index.Screens.tap;
import static org.junit.Assert.assertEquals;

/** The market's coin tabs from the backend, the ranks by market value, and the ticker of each coin. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    /**
     * Stays null if the test stops before reading the coin, and then tearDown has nothing to
     * restore.
     */
    private Store.Coin btc;
    private double btcPrice;

    @After
    public void tearDown() {
        if (btc != null) btc.priceUsdt = btcPrice;
    }

    /**
     * Collects tab labels in child order; every child is cast to TextView.
     */
    private static List<String> tabs(ViewGroup titles) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) out.add(((TextView) titles.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void coinTabsRanksAndTickerPerCoin() {
        Store store = backend().store();
        btc = store.coins.get(1);
        btcPrice = btc.priceUsdt;
        MarketActivity screen = launch(MarketActivity.class, null);
        waitFor(() -> screen.findViewById(R.id.title_container) != null
                && ((ViewGroup) screen.findViewById(R.id.title_container)).getChildCount() == 4);
        ViewGroup titles = screen.findViewById(R.id.title_container);
        assertEquals(Arrays.asList("市值", "USDT", "BTC", "ETH"), tabs(titles));

        // Page 0 is the market-value rank list, with three coins.
        waitFor(() -> page(screen, 0) != null && page(screen, 0).getAdapter().getItemCount() == 3);
        RecyclerView ranks = page(screen, 0);
        assertEquals("BTC", text(row(ranks, 1), R.id.tvTitle));
        assertEquals("+2.5%", text(row(ranks, 1), R.id.tvUpDown));
        assertEquals("-1.2%", text(row(ranks, 2), R.id.tvUpDown));

        // Child 2 is the BTC tab; selecting it changes the column label to 24H turnover.
        tap(titles.getChildAt(2));
        assertEquals("24H成交额", text(screen.getWindow().getDecorView(), R.id.tvCoin));
        waitFor(() -> page(screen, 2) != null && page(screen, 2).getAdapter().getItemCount() == 2);
        RecyclerView ticker = page(screen, 2);
        assertEquals(Arrays.asList("/BTC", "/BTC"), Arrays.asList(text(row(ticker, 0), R.id.tvTick), text(row(ticker, 1), R.id.tvTick)));
        assertEquals("交易所B", text(row(ticker, 1), R.id.tvTitle));
        // The price is shown as "$" followed by the whole number.
        assertEquals("$43000", text(row(ticker, 0), R.id.tvNewPriceUS));

        // The store change appears only after this page's refresh, whose layout is found through
        // the ticker list's parent.
        btc.priceUsdt = 45000;
        ((SmartRefreshLayout) ((View) ticker.getParent()).findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitFor(() -> "$45000".equals(text(row(ticker, 0), R.id.tvNewPriceUS)));

        // Child 3 is the ETH tab, with its own two ticker rows.
        tap(titles.getChildAt(3));
        waitFor(() -> page(screen, 3) != null && page(screen, 3).getAdapter().getItemCount() == 2);
        assertEquals("/ETH", text(row(page(screen, 3), 0), R.id.tvTick));
    }
}
