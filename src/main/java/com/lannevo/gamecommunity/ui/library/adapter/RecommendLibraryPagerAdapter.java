/*
 * Supplies the pages of a banner row. Each page is a vertical RecyclerView that shows one page of
 * the group's games through a RecommendLibraryBillBoardAdapter. The page count and each page's
 * games come from the ListGroup. Taps on a page's play button are handled here. A game that needs
 * login sends an anonymous user to the login screen. Otherwise the tap is logged under this
 * pager's title and opens WebViewActivity through startShareGameActivity with the game's full link
 * and name.
 */
package com.lannevo.gamecommunity.ui.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.ListGroup;
import com.lannevo.gamecommunity.model.game.GameInfo;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

public class RecommendLibraryPagerAdapter extends PagerAdapter implements BaseQuickAdapter.OnItemChildClickListener {
    private ListGroup item;
    private Context context;
    private String title;

    public RecommendLibraryPagerAdapter(Context context, ListGroup item, String title) {
        this.context = context;
        this.item = item;
        this.title = title;
    }

    @Override
    public int getCount() {
        // A null group yields zero pages, so instantiateItem, which dereferences the group, is
        // never reached.
        return item == null ? 0 : item.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = View.inflate(context, R.layout.adapter_recyclerview, null);
        RecyclerView rv = (RecyclerView) v;
        // The offset is position * 3, so page 2 starts at offset 6. The three-argument constructor
        // leaves the cap at -1, so every game returned by getItemsPage for that page is shown.
        RecommendLibraryBillBoardAdapter billboardAdapter = new RecommendLibraryBillBoardAdapter(item.getItemType() ,position * 3, item.getItemsPage(position));
        billboardAdapter.setOnItemChildClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(billboardAdapter);
        // The page view must be added to the container and returned as the page key.
        // isViewFromObject matches pages by that same identity, and destroyItem removes the view
        // when the pager drops it.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof RecommendLibraryBillBoardAdapter) {
            RecommendLibraryBillBoardAdapter temp = (RecommendLibraryBillBoardAdapter) adapter;
            GameInfo item = (GameInfo) temp.getItem(position);
            if (item != null) {
                if (item.isLoginRequired() && TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(view.getContext(), LoginActivity.class);
                    return;
                } else {
                    EventTracker.trackEventWithLabel(view.getContext(), title, item.getName());
                    // Unlike the login branch, which uses the tapped view's context, this uses the
                    // context given at construction.
                    ActivityNavigator.startShareGameActivity(context, WebViewActivity.class, item.getFullLink(), item.getName());
                }
            }
        }
    }
}
