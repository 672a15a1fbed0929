/*
 * Switches between a partner page and a team page. A ViewPager holds PartnerFragment at position 0
 * and MineTeamFragment at position 1. Two header blocks act as tabs, and updateTabs sets their
 * colours and icons for the selected position. Page changes reach updateTabs from swipes through
 * the page listener, from tab taps through onClick, and from a MyTeamEvent on RxBus, which selects
 * the team page. While the partner page is showing, Back calls showEmptyState2 on its fragment
 * instead of closing the activity.
 */
package com.lannevo.gamecommunity.ui.user;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.arch.lifecycle.Lifecycle;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.MyTeamEvent;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.user.fragment.MineTeamFragment;
import com.lannevo.gamecommunity.ui.user.fragment.PartnerFragment;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 我的团队
 */
public class MineTeamActivity extends BaseActivity{

    @BindView(R.id.clPartner)
    ConstraintLayout clPartner;
    @BindView(R.id.clTeam)
    ConstraintLayout clTeam;
    @BindView(R.id.ivTeam)
    ImageView ivTeam;
    @BindView(R.id.ivPartner)
    ImageView ivPartner;
    @BindView(R.id.tvTeam)
    TextView tvTeam;
    @BindView(R.id.tvPartner)
    TextView tvPartner;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private TeamPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_team;
    }

    @Override
    public void initViews() {
        StatusBarHelper.applyStyle(this);
        StatusBarHelper.setColor(this, 0);

        pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The status bar style is applied again whenever a page other than 0 is selected;
                // selecting page 0 leaves it as it is.
                if (i != 0)
                    StatusBarHelper.applyStyle(MineTeamActivity.this);
                updateTabs(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The starting page fires no onPageSelected, and the listener was added after
        // setCurrentItem(0), so the tabs are set for page 0 explicitly.
        updateTabs(0);

        //收到事件后切换到我的团队页
        RxBus.getInstance()
                .toObservable(MyTeamEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<MyTeamEvent>() {
                    // AutoDispose disposes this subscription at ON_DESTROY, so events posted after
                    // that no longer move the pager. observeOn the main thread allows viewPager to
                    // be touched here.
                    @Override
                    public void accept(MyTeamEvent myTeamEvent) throws Exception {
                        // When the pager was on page 0, this fires onPageSelected, which updates
                        // the tabs.
                        viewPager.setCurrentItem(1);
                    }
                });
    }

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // On page 0, super.onBackPressed is not called, so Back does not finish the activity from
        // that page; it only reaches the PartnerFragment.
        if (viewPager.getCurrentItem() == 0) {
            // getItem returns the cached fragment, which instantiateItem keeps in step with the
            // one actually attached. So this reaches the visible page rather than a new instance.
            Fragment fragment = pagerAdapter.getItem(0);
            if (fragment instanceof PartnerFragment)
                ((PartnerFragment) fragment).showEmptyState2();
        } else {
            super.onBackPressed();
        }

    }

    @OnClick({R.id.clPartner, R.id.clTeam})
    public void onClick(View v) {
        // Only clPartner and clTeam are bound to this method, so any other id is handled like
        // clTeam.
        if (v.getId() == R.id.clPartner) {//合伙人
            // updateTabs is called directly because setCurrentItem to the page already showing
            // does not fire onPageSelected.
            updateTabs(0);
            viewPager.setCurrentItem(0);
        } else {//我的团队
            updateTabs(1);
            viewPager.setCurrentItem(1);
        }
    }

    private void updateTabs(int i) {
        if (i == 0) {//合伙人
            tvPartner.setTextColor(Color.parseColor("#CEAC7C"));
            ivPartner.setImageResource(R.drawable.ic_vip_selected);
            tvTeam.setTextColor(Color.parseColor("#CCCCCC"));
            ivTeam.setImageResource(R.drawable.ic_team_normal);
        } else {//我的团队
            tvPartner.setTextColor(Color.parseColor("#CCCCCC"));
            ivPartner.setImageResource(R.drawable.ic_vip_normal);
            tvTeam.setTextColor(Color.parseColor("#CEAC7C"));
            ivTeam.setImageResource(R.drawable.ic_team_selected);
        }
    }

    /**
     * The adapter is static, so it holds no reference to the activity. It caches the two fragments
     * by position.
     */
    private static class TeamPagerAdapter extends FragmentPagerAdapter{

        private SparseArray<Fragment> fragments;

        private TeamPagerAdapter(FragmentManager fm) {
            super(fm);

            fragments = new SparseArray<>();
        }


        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                if (fragments.get(i) == null)
                    fragments.put(i, PartnerFragment.newInstance(ApiUrls.partnerUrl));
            } else {
                if (fragments.get(i) == null)
                    fragments.put(i, MineTeamFragment.newInstance());
            }
            return fragments.get(i);
        }

        /**
         * FragmentPagerAdapter reuses a fragment the FragmentManager already holds, for example
         * after the activity is recreated, without calling getItem. Storing the returned fragment
         * here keeps the cache pointing at the attached instance.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
