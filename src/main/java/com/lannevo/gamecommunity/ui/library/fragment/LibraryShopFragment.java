/*
 * Shows game categories as tabs. A MagicIndicator tab strip is bound to a ViewPager, and each page
 * is a LibraryListFragment built from one category's id. initViewsWithRoot creates the presenter,
 * the navigator and an empty pager adapter. onFinish asks the presenter to load the categories.
 * showSearchGames stores the list in libraryTypes and hands the same list to the pager adapter, so
 * tabs and pages count and index the same items. startSplash picks the status state from how many
 * pages the pager currently has.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.CommunityList;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryShopTypePresenter;
import com.lannevo.gamecommunity.ui.library.presenter.impl.LibraryShopTypePresenterImpl;
import com.lannevo.gamecommunity.ui.library.view.SearchGamesView;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 货架
 */

public class LibraryShopFragment extends BaseFragment implements SearchGamesView {

    /**
     * Filled in by LibraryShopFragment_ViewBinding from the layout's ids before initViewsWithRoot
     * uses them.
     */
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.statusLayout)
    EmptyView statusLayout;
    /**
     * Category list read by both adapters; it stays null until showSearchGames, and while null
     * both report zero items.
     */
    List<CommunityList.CommunityItem> libraryTypes;

    //presenter
    private LibraryShopTypePresenter presenter;
    //pager adapter
    private PagerAdapter pagerAdapter;

    /**
     * Takes no arguments; the category list arrives later from the presenter.
     */
    public static LibraryShopFragment newInstance() {
        return new LibraryShopFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_library_shop;
    }

    @Override
    public void initViewsWithRoot(View root) {
        //实例化 presenter
        presenter = new LibraryShopTypePresenterImpl(this, this);
        //顶部 指示器
        CommonNavigator navigator = new CommonNavigator(getContext());
        // navigatorAdapter is a field initializer, so it already exists when the fragment is
        // constructed, well before this method runs.
        navigator.setAdapter(navigatorAdapter);
        // Binding after setNavigator lets page swipes move the tab highlight, while tab clicks
        // move the pager through the click listener in getTitleView.
        magicIndicator.setNavigator(navigator);
        //设置和 viewpager 绑定
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // Starts with no types, so getCount is 0 until setTypes; the child fragment manager makes
        // the pages children of this fragment.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), null);
        mViewPager.setAdapter(pagerAdapter);

    }

    /**
     * 顶部指示器适配器
     */
    CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            // Null before the first load, which gives an empty tab strip instead of a
            // NullPointerException.
            return libraryTypes == null ? 0 : libraryTypes.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int i) {
            CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
            // Inflated without a parent; CommonPagerTitleView becomes the parent through
            // setContentView.
            View inflate = LayoutInflater.from(context).inflate(R.layout.include_library_tab_custom_view, null);
            final TextView titleText = (TextView) inflate.findViewById(R.id.tvTitle);
            // Index i matches the pager position because both adapters read the same list.
            titleText.setText(libraryTypes.get(i).getCommunityName());
            pagerTitleView.setContentView(inflate);
            // Colours switch only on select and deselect: white text on the selected shape versus
            // #333333 on the normal shape.
            pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                // Runs when a tab becomes selected by a click or by a swipe, so the tracking event
                // fires either way; the inner i shadows the captured one and is used to pick the
                // label.
                @Override
                public void onSelected(int i, int i2) {
                    EventTracker.trackEventWithLabel(LibraryShopFragment.this.getContext(), LibraryShopFragment.this.getString(R.string.event_game_library_type), libraryTypes.get(i).getCommunityName());
                    titleText.setTextColor(0xffffffff);
                    titleText.setBackgroundResource(R.drawable.shape_library_tab_selected);
                }

                @Override
                public void onDeselected(int i, int i2) {
                    titleText.setTextColor(Color.parseColor("#333333"));
                    titleText.setBackgroundResource(R.drawable.shape_library_tab_normal);
                }

                // Left empty, so nothing is interpolated during a swipe and the colour changes all
                // at once on selection.
                @Override
                public void onLeave(int i, int i2, float v, boolean b) {

                }

                @Override
                public void onEnter(int i, int i2, float v, boolean b) {

                }
            });
            // Clicking jumps the pager to this tab's index; the indicator follows through
            // ViewPagerHelper.
            pagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewPager.setCurrentItem(i);
                }
            });
            return pagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // A reversed triangle with line height 0, so only the triangle is drawn. Its height is
            // margin_5dp in pixels, its width is 8dp converted, and the y offset 8 is passed as
            // raw pixels.
            IPagerIndicator indicator = new TriangularPagerIndicator(context);
            // The cast always succeeds because the object was created on the line above.
            TriangularPagerIndicator copyIndicator = (TriangularPagerIndicator) indicator;
            copyIndicator.setReverse(true);
            float marginTop = context.getResources().getDimension(R.dimen.margin_5dp);
            copyIndicator.setLineHeight(0);
            copyIndicator.setTriangleHeight((int) marginTop);
            copyIndicator.setYOffset(8);
            copyIndicator.setTriangleWidth(DisplayUtils.dpToPxSystem(8.0f));
            copyIndicator.setLineColor(Color.parseColor("#202020"));
            return indicator;
        }
    };

    /**
     * vp4.Fragment 适配器
     */
    private static class PagerAdapter extends FragmentPagerAdapter {
        /**
         * After setTypes this is the same list object as libraryTypes.
         */
        private List<CommunityList.CommunityItem> types;
        /**
         * Caches one page fragment per position; setTypes does not clear it.
         */
        private SparseArray<Fragment> fragments = new SparseArray<>();

        private PagerAdapter(FragmentManager fm, List<CommunityList.CommunityItem> types) {
            super(fm);
            this.types = types;
        }

        @Override
        public Fragment getItem(int position) {
            // Example: the first call for position 2 builds LibraryListFragment with
            // types.get(2)'s community id, and every later call for 2 returns that same instance.
            if (fragments.get(position) == null) {
                fragments.put(position, LibraryListFragment.newInstance(types.get(position).getCommunityId()));
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Null-safe so the pager can be attached before any data arrives.
            return types == null ? 0 : types.size();
        }

        /**
         * notifyDataSetChanged makes the ViewPager read getCount again and create pages for the
         * new positions.
         */
        public void setTypes(List<CommunityList.CommunityItem> types) {
            this.types = types;
            notifyDataSetChanged();
        }
    }

    /**
     * The presenter was given this fragment as its view, so results come back through
     * showSearchGames and startSplash.
     */
    @Override
    public void onFinish() {
        //查询 游戏所有栏目
        presenter.loadShopTypes();
    }

    /**
     * 游戏所有栏目加载完成
     */
    @Override
    public void showSearchGames(List<CommunityList.CommunityItem> communities) {
        // Same state code that startSplash uses when pages exist.
        statusLayout.showState(3);
        // Assigned before notifying the navigator, because the navigator's getCount and
        // getTitleView read this field.
        libraryTypes = communities;
        pagerAdapter.setTypes(libraryTypes);
        navigatorAdapter.notifyDataSetChanged();
    }

    //根据已有栏目数量切换状态
    @Override
    public void startSplash() {
        // Decided by the pages already present: state 4 when there are none, 3 otherwise.
        if (pagerAdapter.getCount() == 0) {
            statusLayout.showState(4);
        } else {
            statusLayout.showState(3);
        }
    }
}
