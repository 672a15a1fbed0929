/*
 * Builds the main screen's bottom tab bar and the matching fragment list, choosing one of two
 * layouts by ShareConfig.shareType. With shareType 1 the bar has five views, including a centre
 * add tab with no text, while createFragments returns four fragments and getMaxFragmentCount
 * reports 4. Any other shareType gives five tabs, five fragments and a count of 5. setupTabs
 * empties the fragment cache and removes all tab views before adding new ones, and it raises the
 * building flag while it runs.
 */
package com.lannevo.gamecommunity.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.asset.fragment.AssetFragment;
import com.lannevo.gamecommunity.ui.community.fragment.CommunityAllFragment;
import com.lannevo.gamecommunity.ui.fragment.IndexFragment;
import com.lannevo.gamecommunity.ui.index.fragment.MiningFragment;
import com.lannevo.gamecommunity.ui.library.fragment.LibraryGameFragment;
import com.lannevo.gamecommunity.ui.message.MessageFragment;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.view.SampleTabLayout;
import com.lannevo.gamecommunity.ui.user.MineFragment;
import com.lannevo.gamecommunity.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

class MainTabManager {
    /**
     * True only while setupTabs is running; isBuilding exposes it.
     */
    private boolean building;
    /**
     * Created lazily by getFragmentCache and emptied by setupTabs on each rebuild.
     */
    private SparseArray<Fragment> fragmentCache;
    /**
     * Base tab count; the tab layout allows maxTabs + 1 = 5 children so the centre tab fits.
     */
    private final int maxTabs = 4;

    private LinearLayout.LayoutParams createTabParams() {
        // -1 is MATCH_PARENT for width and height, and weight 1 gives every tab an equal share of
        // the bar.
        return new LinearLayout.LayoutParams(-1, -1, 1.0f);
    }

    void setupTabs(Context context, SampleTabLayout tabLayout) {
        building = true;
        getFragmentCache().clear();
        tabLayout.removeAllViews();
        tabLayout.setMaxChild(maxTabs + 1);
        if (ShareConfig.shareType == 1) {
            tabLayout.setHasCenter(true);
            // In this layout the index and mine tabs start with their selected icons set.
            tabLayout.addView(createTabViewWithIcon(context, R.layout.main_tab_index, R.drawable.ic_main_tab_index_selected), createTabParams());
            tabLayout.addView(createTabView(context, R.layout.main_tab_community), createTabParams());
            View addView = createTabView(context, R.layout.main_tab_add);
            ((TextView) addView.findViewById(R.id.tvTab)).setText("");
            addView.findViewById(R.id.tvTab).setVisibility(View.GONE);
            ((ImageView) addView.findViewById(R.id.ivTab)).setImageResource(R.drawable.tabbar_add);
            tabLayout.addView(addView, createTabParams());
            tabLayout.addView(createTabView(context, R.layout.main_tab_message), createTabParams());
            tabLayout.addView(createTabViewWithIcon(context, R.layout.main_tab_mine, R.drawable.ic_main_tab_mine_selected), createTabParams());
        } else {
            tabLayout.setHasCenter(false);
            tabLayout.addView(createTabView(context, R.layout.main_tab_index), createTabParams());
            tabLayout.addView(createTabView(context, R.layout.main_tab_game), createTabParams());
            tabLayout.addView(createTabView(context, R.layout.main_tab_add), createTabParams());
            tabLayout.addView(createTabView(context, R.layout.main_tab_wallet), createTabParams());
            tabLayout.addView(createTabView(context, R.layout.main_tab_mine), createTabParams());
        }
        tabLayout.refreshTabs();
        building = false;
    }

    SparseArray<Fragment> getFragmentCache() {
        if (fragmentCache == null) {
            fragmentCache = new SparseArray<>();
        }
        return fragmentCache;
    }

    private View createTabView(Context context, int layoutResId) {
        return View.inflate(context, layoutResId, null);
    }

    private View createTabViewWithIcon(Context context, int layoutResId, int iconResId) {
        View view = View.inflate(context, layoutResId, null);
        ((ImageView) view.findViewById(R.id.ivTab)).setImageResource(iconResId);
        return view;
    }

    /**
     * Each call creates new fragment instances. For shareType 1 the list has no entry for the
     * centre add tab, so it is one shorter than the bar. Otherwise the third entry is the mining
     * fragment, loaded with ApiUrls.miningUrl, at the same position as the add tab view.
     */
    List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        if (ShareConfig.shareType == 1) {
            fragments.add(IndexFragment.newInstance());
            fragments.add(CommunityAllFragment.newInstance());
            fragments.add(MessageFragment.newInstance(false));
            fragments.add(MineFragment.newInstance());
        } else {
            fragments.add(IndexFragment.newInstance());
            fragments.add(LibraryGameFragment.newInstance());
            fragments.add(MiningFragment.newInstance(ApiUrls.miningUrl));
            fragments.add(AssetFragment.newInstance());
            fragments.add(MineFragment.newInstance());
        }
        return fragments;
    }

    int getMaxFragmentCount() {
        // Returns 4 for shareType 1, matching its four fragments, and 5 otherwise; the value is
        // also logged.
        int max = ShareConfig.shareType == 1 ? maxTabs : (maxTabs + 1);
        LogUtils.logErrorObject("maxFragment-->", max);
        return max;
    }

    boolean isBuilding() {
        return building;
    }
}
