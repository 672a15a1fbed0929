package com.lannevo.gamecommunity.ui.message;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.comment.MessageCountEvent;
import com.lannevo.gamecommunity.event.BadgeEvent;
import com.lannevo.gamecommunity.event.UserInfoChangedEvent;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment;
import com.lannevo.gamecommunity.ui.message.callback.MessageDetailView;
import com.lannevo.gamecommunity.ui.message.fragment.LikeFragment;
import com.lannevo.gamecommunity.ui.message.fragment.NoticeFragment;
import com.lannevo.gamecommunity.ui.message.fragment.ReplyFragment;
import com.lannevo.gamecommunity.ui.message.persenter.NotReadMessagePresenter;
import com.lannevo.gamecommunity.ui.message.persenter.impl.NotReadMessagePresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.indicator.ScaleTransitionTitleView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class MessageFragment extends BaseIndexFragment implements MessageDetailView {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private String[] tabTitles = new String[]{"评论回复", "收到的赞","通知"};
    private List<String> titles;
    private long lastClickTime = 0;
    private TabPagerAdapter pagerAdapter;
    private NotReadMessagePresenter presenter3;
    private CommonNavigator navigator;
    private boolean needsLoad = true;

    public static MessageFragment newInstance(boolean isChild) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putBoolean("common_intent_data", isChild);
        return fragment;
    }

    @Override
    public void initViewsWithRoot(View view) {
        super.initViewsWithRoot(view);
        observeRefreshEvent();
        presenter3 = new NotReadMessagePresenterImpl(this, this);
        if (getArguments() != null) {
            boolean child = getArguments().getBoolean("common_intent_data");
            if (!child) {
                ViewUtils.setStatusBarHeight(space);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                ViewUtils.setViewHeight(space, 0);
                tvTitle.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            }
        }
        setupIndicator();
        showEmptyState2();
        onFinish();
    }

    @Override
    protected void observeRefreshEvent() {

        RxBus.getInstance().toObservable(UserInfoChangedEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<UserInfoChangedEvent>() {
                    @Override
                    public void accept(UserInfoChangedEvent event) throws Exception {
                        if (mViewPager != null && pagerAdapter != null) {
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                                Fragment fragment = pagerAdapter.getItem(i);
                                if (fragment instanceof BaseFragment) {
                                    BaseFragment baseFragment = (BaseFragment) fragment;
                                    if (baseFragment.getUserVisibleHint()) {
                                        baseFragment.onFinish();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onFinish() {
        if (needsLoad) {
            presenter3.loadUnread();
        }
    }

    @Override
    public void showMessageDetail(MessageCountEvent event) {
        needsLoad = false;
        setBadgeCount(0, event.getReplyCount());
        setBadgeCount(1, event.getLikeCount());
        setBadgeCount(2, event.getNoticeCount());
    }

    public void setBadgeCount(final int position, final int count) {
        if (count == 0) {
            return;
        }
        ViewGroup view = (ViewGroup) navigator.findViewById(R.id.title_container);
        if (view != null && view.getChildAt(position) instanceof BadgePagerTitleView) {
            BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) view.getChildAt(position);
            TextView badgeTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.simple_count_badge_layout, null);
            badgeTextView.setText(String.valueOf(count));
            badgePagerTitleView.setBadgeView(badgeTextView);
        }

        if (this.scrollPending) {
            this.mViewPager.postDelayed(this.scrollRunnable, 500);
            this.scrollPending = false;
        }
    }

    private boolean scrollPending;
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            Fragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onFinish();
            }
        }
    };


    private void showEmptyState2() {

        RxBus.getInstance().toObservable(BadgeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<BadgeEvent>() {
                    @Override
                    public void accept(BadgeEvent badgeEvent) {
                        clearBadge(badgeEvent.getPosition());
                    }
                });
    }

    private void clearBadge(int index) {
        ViewGroup view = (ViewGroup) navigator.findViewById(R.id.title_container);
        if (view != null && view.getChildAt(index) instanceof BadgePagerTitleView) {
            BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) view.getChildAt(index);
            badgePagerTitleView.setBadgeView(null);
        }
    }

    // 两次点击标题间隔小于2秒时刷新当前页
    @OnClick(R.id.tvTitle)
    public void onClick(View view) {
        long currentTime = new Date().getTime();
        if ((currentTime - lastClickTime) < 2000) {
            Fragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onRefresh();
            }
        } else {
            lastClickTime = currentTime;
        }
    }

    @Override
    public void onDestroyView() {
        mViewPager.removeCallbacks(scrollRunnable);
        super.onDestroyView();
    }


    private void setupIndicator() {

        titles = Arrays.asList(tabTitles);
        magicIndicator.setBackgroundColor(Color.WHITE);
        navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.8f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setAutoCancelBadge(false);
                ScaleTransitionTitleView simplePagerTitleView = new ScaleTransitionTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFB11B"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 3)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 5)));
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(UIUtil.dip2px(context, 3 + 36));
                indicator.setLineHeight(0);
                indicator.setColors(Color.parseColor("#f57c00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    if (!baseFragment.dataLoaded) {
                        baseFragment.dataLoaded = true;
                        baseFragment.onFinish();
                    }
                }

                switch (position) {
                    case 0:
                        EventTracker.trackEvent(getContext(), MessageFragment.this.getString(R.string.event_message_replay));
                        break;
                    case 1:
                        EventTracker.trackEvent(getContext(), MessageFragment.this.getString(R.string.event_message_like));
                        break;
                    case 2:
                        EventTracker.trackEvent(getContext(), MessageFragment.this.getString(R.string.event_message_notice));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void startSplash() {
    }


    static class TabPagerAdapter extends FragmentPagerAdapter {

        private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (fragments.get(0) == null) {
                        fragments.put(0, ReplyFragment.newInstance());
                    }
                    break;
                case 1:
                    if (fragments.get(1) == null) {
                        fragments.put(1, LikeFragment.newInstance());
                    }
                    break;
                case 2:
                    if (fragments.get(2) == null) {
                        fragments.put(2, NoticeFragment.newInstance());
                    }
                    break;
            }
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

    }

}
