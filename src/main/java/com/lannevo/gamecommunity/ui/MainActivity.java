/*
 * Hosts the home screen, which is a ViewPager of fragments paired with a custom tab bar. One
 * MainTabManager builds both the tabs and the fragment list, so tab positions and page positions
 * match. initViews builds them, then subscribes to several RxBus event types; each subscription is
 * disposed at ON_DESTROY and switches pages, shows dialogs or updates badges. The Mine page is at
 * index 4 when ShareConfig.shareType is 0 and at index 3 otherwise, and every handler that targets
 * it picks the index that way. onResume runs the sign-in and login-reward checks for a logged-in
 * user, and leaving by the back key takes two presses within two seconds.
 */
package com.lannevo.gamecommunity.ui;

import android.arch.lifecycle.Lifecycle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdSdkInitializer;
import com.lannevo.gamecommunity.event.AssetChangedEvent;
import com.lannevo.gamecommunity.event.MedalsEvent;
import com.lannevo.gamecommunity.event.LoginSuccessEvent;
import com.lannevo.gamecommunity.event.RefreshEvent;
import com.lannevo.gamecommunity.event.PushRefreshEvent;
import com.lannevo.gamecommunity.event.ShareEvent;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.BaseCallbackFragment;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.community.PostActivity;
import com.lannevo.gamecommunity.ui.community.dialog.AllCommunityDialogFragment;
import com.lannevo.gamecommunity.ui.fragment.FragmentListAdapter;
import com.lannevo.gamecommunity.ui.fragment.IndexFragment;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.dialog.DialogBadgeMine;
import com.lannevo.gamecommunity.ui.share.dialog.DialogSettingTip;
import com.lannevo.gamecommunity.ui.share.view.SampleTabLayout;
import com.lannevo.gamecommunity.ui.user.MineFragment;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.anim.GuideHelper;
import com.lannevo.gamecommunity.utils.cache.CacheUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.rx.TimeCountUtil;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.vpMain) ViewPager vpMain;
    @BindView(R.id.tabLayout) SampleTabLayout tabLayout;

    /**
     * Set to true only when a second back press is passed on to super, and reset on every
     * onResume, so isExiting reports true only while the activity is closing through the back key.
     */
    private boolean exiting;
    /**
     * Holds the time of the last unconfirmed back press, in milliseconds since the epoch. Its
     * start value of 0 makes the first press always fall outside the two-second window, so that
     * press only shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Builds both the tab views and the matching fragment list, and reports through isBuilding
     * whether that build is in progress. It must exist before setupViewPager runs, because that
     * method asks it for the fragments.
     */
    private MainTabManager tabHelper;

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // The same helper later serves setupViewPager and refreshTabs, so it is created before any
        // of the other setup steps.
        tabHelper = new MainTabManager();
        tabHelper.setupTabs(this, tabLayout);

        StatusBarHelper.setupStatusBar(this);
        StatusBarHelper.setStatusBarStyle(this, 0);

        // Posting defers the guide until the tab bar has been laid out, so its first child can
        // serve as the anchor view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                GuideHelper.showFindGuide(MainActivity.this, tabLayout.getChildAt(0));
            }
        });

        setupViewPager();
        observeDialogEvent();
        observeMineTabEvent();
        observeBadgeEvent();
        observeLoginEvent();
        observeUserStateEvent();
        observeUserUpdateEvent();
        // The timer is bound here, cancelled in onDestroy, and rebound in onResume whenever it
        // reports being cancelled.
        TimeCountUtil.getInstance().bind(this);

        CacheUtils.checkCache(this);
        AdSdkInitializer.getAdManager().requestPermissionIfNecessary(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a stale exit flag if the activity comes back after a back press that did not
        // finish it.
        exiting = false;
        // All of the following checks apply only when a user id is stored, that is, when someone
        // is logged in.
        if(!TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
            if(AppSettings.getInstance().getUser() != null &&
                    AppSettings.getInstance().getUser().getSignin() == 0) {
                ViewUtils.showSignDialog(this, getSupportFragmentManager());
            }
            // The reward request runs only while a reward is due and unclaimed. A successful
            // response stores the time and the claimed flag, which stops later resumes from
            // sending it again. A failed response leaves both flags as they were, so the next
            // resume tries again.
            if(AppSettings.getInstance().isLoginRewardDue()
                    && !AppSettings.getInstance().isLoginRewardClaimed()) {
                // Tying the request to ON_DESTROY stops the success callback from running after
                // the activity is gone.
                GameCommunityApi.getInstance().fetchHomeData()
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                                Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new ResultObserver<CommunityResponse>() {
                            @Override
                            public void onSuccess(CommunityResponse response) {
                                AppSettings.getInstance().markLoginRewardTime();
                                AppSettings.getInstance().setLoginRewardClaimed(true);
                            }
                        });
            }
        }
        // Rebinds the timer if it was cancelled while the activity was in the background.
        if(TimeCountUtil.getInstance().isCancelled()) {
            TimeCountUtil.getInstance().bind(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every running count when the activity is destroyed, which is why onResume checks
        // isCancelled before rebinding.
        TimeCountUtil.getInstance().cancelAll();
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms stores that time. A second press at 11500 ms is 1500
        // ms later, under 2000, so the activity exits. A second press at 12500 ms would instead
        // show the toast again and make 12500 the new reference time.
        long timeMills = new Date().getTime();
        if (timeMills - lastBackPressTime < 2000) {
            exiting = true;
            super.onBackPressed();
        } else {
            lastBackPressTime = timeMills;
            ToastUtils.showShort(getString(R.string.press_again_logout));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With notifyType 1, jumps to the Mine page, but only when the adapter holds the full set
        // of fragments, so that index 3 or 4 is sure to exist.
        if(notifyType == 1 && pagerAdapter != null
                && pagerAdapter.getCount() == tabHelper.getMaxFragmentCount()) {
            if(ShareConfig.shareType == 0) {
                vpMain.setCurrentItem(4);
            } else {
                vpMain.setCurrentItem(3);
            }
        }
    }

    private void observeUserUpdateEvent() {
        RxBus.getInstance().toObservable(LoginSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<LoginSuccessEvent>() {
                    @Override
                    public void accept(LoginSuccessEvent event) {
                        // Type 10 returns the user to the first page and runs that fragment's
                        // first load again.
                        if(event.getType() == 10) {
                            vpMain.setCurrentItem(0);
                            Fragment g = pagerAdapter.getItem(0);
                            if(g instanceof BaseFragment) {
                                ((BaseFragment) g).onFirstLoad();
                            }
                        }
                    }
                });
    }

    private void observeMineTabEvent() {
        RxBus.getInstance().toObservable(ShareEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ShareEvent>() {
                    @Override
                    public void accept(ShareEvent event) {
                        // The range check keeps an out-of-range position in the event from
                        // reaching setCurrentItem and getItem.
                        if(pagerAdapter != null
                                && event.getPosition() < pagerAdapter.getCount() ) {
                            vpMain.setCurrentItem(event.getPosition());
                            Fragment g = pagerAdapter.getItem(event.getPosition());
                            // The extra badge data is applied only when the target page is a
                            // MineFragment. Other pages are just selected.
                            if(g instanceof MineFragment) {
                                ((MineFragment) g).replaceBadges(event.getExtra());
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the tabs on an asset change, unless they are being built at that moment.
     */
    private void observeUserStateEvent() {
        RxBus.getInstance().toObservable(AssetChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<AssetChangedEvent>() {
                    @Override
                    public void accept(AssetChangedEvent event) {
                        if(!tabHelper.isBuilding()) {
                            // refreshTabs rebuilds the tab views and swaps the adapter's fragment
                            // list in a single call.
                            refreshTabs();
                        }
                    }
                });
    }

    /**
     * PushRefreshEvent flags a new message on the Mine tab, but only for a logged-in user.
     */
    private void observeLoginEvent() {
        RxBus.getInstance().toObservable(PushRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<PushRefreshEvent>() {
                    @Override
                    public void accept(PushRefreshEvent event) {
                        if(!TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                            updateMineTab();
                        }
                    }
                });
    }

    private void updateMineTab() {
        // The badge is shown only when the tab bar has more than three children, so index 3 or 4
        // exists. The persisted unread flag lets setupViewPager bring the badge back at startup,
        // and onPageSelected clears it once the Mine page is opened.
        if(tabLayout.getChildCount() > 3) {
            if(ShareConfig.shareType == 0) {
                tabLayout.showBadge(4);
            } else {
                tabLayout.showBadge(3);
            }
            AppSettings.getInstance().setHasUnreadMessage(true);
        }

        // The MineFragment is refreshed only when every fragment is present. Index 4 is used for
        // shareType 0 with at least five pages, and index 3 is used in every other case.
        if(pagerAdapter != null
                && pagerAdapter.getCount() == tabHelper.getMaxFragmentCount()) {
            if(ShareConfig.shareType == 0
                    && pagerAdapter.getCount() >= 5) {
                Fragment g = pagerAdapter.getItem(4);
                if(g instanceof MineFragment) {
                    ((MineFragment)g).refreshMessageBadge();
                }
            } else {
                Fragment g = pagerAdapter.getItem(3);
                if(g instanceof MineFragment) {
                    ((MineFragment)g).refreshMessageBadge();
                }
            }
        }
    }

    private void observeBadgeEvent() {
        RxBus.getInstance().toObservable(MedalsEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<MedalsEvent>() {
                    @Override
                    public void accept(MedalsEvent event) {
                        boolean active = false;
                        Fragment g;
                        // The Mine page index doubles as the test for whether the user is looking
                        // at it. If so, the medals go straight into the fragment; if not, a dialog
                        // shows them.
                        if(ShareConfig.shareType == 0) {
                            active = vpMain.getCurrentItem() == 4;
                            g = pagerAdapter.getItem(4);
                        } else {
                            active = vpMain.getCurrentItem() == 3;
                            g = pagerAdapter.getItem(3);
                        }
                        if(active) {
                            if(g instanceof MineFragment) {
                                ((MineFragment)g).addBadges(event.getMedals());
                            }
                        } else {
                            DialogBadgeMine
                                    .newInstance(event.getMedals())
                                    .show(getSupportFragmentManager(), DialogBadgeMine.class.getSimpleName());
                        }
                    }
                });
    }

    private void observeDialogEvent() {
        RxBus.getInstance().toObservable(RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent e) {
                        // Types 3, 4, 5 and 7 open the all-community dialog. Types 6 and 9 open
                        // the information section of the first page, and type 8 opens its
                        // fast-news section. Every other type is ignored.
                        switch (e.getType()) {
                            case 3:
                            case 4:
                            case 5:
                            case 7:
                                AllCommunityDialogFragment
                                        .newInstance(0)
                                        .show(getSupportFragmentManager(), AllCommunityDialogFragment.class.getSimpleName());
                                break;
                            case 6:
                            case 9:
                                // The switch to the first page happens only when the adapter holds
                                // at least the full fragment count.
                                if(pagerAdapter != null
                                        && pagerAdapter.getCount() >= tabHelper.getMaxFragmentCount()) {
                                    vpMain.setCurrentItem(0);
                                    // The tab is selected directly because ViewPager does not fire
                                    // onPageSelected when page 0 is already current, and the tab
                                    // bar would then stay out of sync.
                                    tabLayout.selectTab(0);
                                    Fragment g = pagerAdapter.getItem(vpMain.getCurrentItem());
                                    if(g instanceof IndexFragment) {
                                        ((IndexFragment)g).selectInformation();
                                    }
                                }
                                break;
                            case 8:
                                if(pagerAdapter != null
                                        && pagerAdapter.getCount() >= tabHelper.getMaxFragmentCount()) {
                                    vpMain.setCurrentItem(0);
                                    tabLayout.selectTab(0);
                                    Fragment g = pagerAdapter.getItem(vpMain.getCurrentItem());
                                    if(g instanceof IndexFragment) {
                                        ((IndexFragment)g).selectFastNews();
                                    }
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Stays null until setupViewPager runs, which is why several handlers check it before use.
     */
    private MainPagerAdapter pagerAdapter;
    private void setupViewPager() {
        // The fragment list comes from the same helper that built the tabs, so index i in the
        // pager matches tab i.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), tabHelper.createFragments());
        vpMain.setAdapter(pagerAdapter);

        tabLayout.setOnTabClickListener(new SampleTabLayout.TabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                // Passing false jumps straight to the page, without scrolling through the pages in
                // between.
                vpMain.setCurrentItem(index, false);
            }

            @Override
            public void onTabReselected() {
                // A logged-out user is sent to login. A logged-in user gets a tracked event and
                // the post screen, which slides in from the bottom.
                if(TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(MainActivity.this,
                            LoginActivity.class);
                } else {
                    EventTracker.trackEvent(MainActivity.this,
                            getString(R.string.event_post));
                    PostActivity.start(MainActivity.this, 0, 0, "");
                    slideInFromBottom();
                }
            }

            @Override
            public void onTabLongPressed(int index) {
                // A long press on the first tab refreshes the inner fragment the first page is
                // currently showing. The callback stops the tab animation when that fragment
                // confirms or cancels.
                if(index == 0 && pagerAdapter.getItem(index) instanceof IndexFragment) {
                    IndexFragment fragment = (IndexFragment)pagerAdapter.getItem(index);
                    if(fragment.getCurrentFragment() instanceof BaseCallbackFragment) {
                        BaseCallbackFragment f = (BaseCallbackFragment) fragment.getCurrentFragment();
                        f.setCallback(new BaseCallbackFragment.FragmentCallback() {
                            @Override
                            public void onConfirm() {
                                tabLayout.clearRotations();
                            }

                            @Override
                            public void onCancel() {
                                tabLayout.clearRotations();
                            }
                        });
                        // The refresh and animation start only if the fragment is attached, is not
                        // being removed, and has created its view. Otherwise the callback is set
                        // but the tab never starts rotating.
                        if(!f.isRemoving()
                                && f.isAdded()
                                && f.viewCreated) {
                            f.onRefresh();
                            tabLayout.animateTab(index);
                        }
                    }
                }
            }
        });

        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // The offscreen limit only ever grows. For example, selecting page 4 while the
                // limit is 3 raises it to 5, which keeps the pages already visited alive.
                if(vpMain.getOffscreenPageLimit() < i) {
                    vpMain.setOffscreenPageLimit(i + 1);
                }
                tabLayout.selectTab(i);
                // Opening the Mine page while a message is unread clears the flag and the badge.
                // On the same visit it may show a one-time prompt to enable notifications, if they
                // are off and shouldCheckNotification allows it.
                if(i == (ShareConfig.shareType == 0 ? 4 : 3)
                        && AppSettings.getInstance().hasUnreadMessage()) {
                    if(!SystemUtils.isNotificationEnabled()
                            && AppSettings.getInstance().shouldCheckNotification()) {
                        DialogSettingTip.newInstance(0, 2)
                                .show(getSupportFragmentManager(), DialogSettingTip.class.getSimpleName());
                        AppSettings.getInstance().markNotificationChecked();
                    }
                    AppSettings.getInstance().setHasUnreadMessage(false);
                    tabLayout.hideBadge(i);
                }
            }
        });
        // Restores the Mine badge from the persisted unread flag. This runs after the adapter is
        // set, so the fragment refresh inside updateMineTab can find its page.
        if(AppSettings.getInstance().hasUnreadMessage()) {
            updateMineTab();
        }
        // With shareType 0 the pager starts on page 1. Otherwise it stays on page 0.
        if(ShareConfig.shareType == 0) {
            vpMain.setCurrentItem(1);
        }
        // This is set after the initial page change. The initial page change has already gone
        // through onPageSelected, which only raises the limit when the index is above the current
        // limit.
        vpMain.setOffscreenPageLimit(3);
    }

    public void selectThirdTab() {
        vpMain.setCurrentItem(3);
    }

    public void showLoading() {
        vpMain.setCurrentItem(1);
    }

    /**
     * Adds nothing to FragmentListAdapter. The fragment list is supplied at construction and
     * replaced later through setFragments.
     */
    private class MainPagerAdapter extends FragmentListAdapter {
        private MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
        }
    }

    /**
     * Rebuilds the tabs first and then hands the adapter a fresh fragment list from the same
     * helper, so both reflect the current state.
     */
    private void refreshTabs() {
        tabHelper.setupTabs(this, tabLayout);
        if(pagerAdapter != null) {
            pagerAdapter.setFragments(tabHelper.createFragments());
        }
    }

    public boolean isExiting() {
        return exiting;
    }

}
