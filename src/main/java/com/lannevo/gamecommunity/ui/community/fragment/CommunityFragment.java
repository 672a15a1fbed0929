/*
 * Shows one community: a collapsing header with the community's logo, background, name, summary
 * and topic count, above a tabbed pager that holds one PublicForumFragment per forum.
 * initViewsWithRoot wires the views and creates a CommunityDetailPresenterImpl that is given this
 * fragment as its view. onFinish asks the presenter for post detail, and a TopicResponse passed to
 * showComment fills the header and rebuilds the pager through setupViewPager. onOffsetChanged
 * reads how far the app bar has collapsed, fades in the compact header, and at full collapse locks
 * dragging and flips page scrolling; tapping the toolbar or expand area undoes that.
 * topicResponse, forums, pagerAdapter and appBarDraggable are shared across these paths.
 */
package com.lannevo.gamecommunity.ui.community.fragment;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.LoadingEvent;
import com.lannevo.gamecommunity.entity.media.Forum;
import com.lannevo.gamecommunity.entity.media.TopicResponse;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.PostActivity;
import com.lannevo.gamecommunity.ui.community.WikiWebViewActivity;
import com.lannevo.gamecommunity.ui.community.view.CommentView;
import com.lannevo.gamecommunity.ui.community.presenters.CommunityDetailPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.CommunityDetailPresenterImpl;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.view.behavior.AppBarLayoutNoFling;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.ui.share.view.tumblr.TumblrRelativeLayout;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.anim.TextExpandHelper;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.ui.adapter.PlaceholderUtils;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.share.ShareConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 社区主要显示fragment
 */
public class CommunityFragment extends BaseFragment implements CommentView, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    @BindView(R.id.ivBackground)
    ImageView ivBackground;

    @BindView(R.id.ivSmallLogo)
    ImageView ivSmallLogo;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvSmallPostNumber)
    TextView tvSmallPostNumber;

    @BindView(R.id.smallCardView)
    View smallCardView;

    @BindView(R.id.tvSmallTitle)
    TextView tvSmallTitle;

    @BindView(R.id.tvPostNumber)
    TextView tvPostNumber;

    @BindView(R.id.flExpand)
    View flExpand;

    @BindView(R.id.tvExpand)
    View tvExpand;

    @BindView(R.id.coverView)
    View coverView;

    @BindView(R.id.statusLayout)
    EmptyView statusLayout;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tumblrLayout)
    TumblrRelativeLayout tumblrLayout;

    @BindView(R.id.tvSummary)
    TextView tvSummary;

    @BindView(R.id.tvWiki)
    TextView tvWiki;

    @BindView(R.id.appBarLayout)
    AppBarLayoutNoFling appBarLayout;

    @BindView(R.id.tvSummaryContent)
    TextView tvSummaryContent;

    @BindView(R.id.space)
    View space;

    @BindView(R.id.rlDown)
    View rlDown;

    @BindView(R.id.tvDownload)
    TextView tvDownload;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Null until the first non-null response reaches showComment; setupViewPager replaces it with
     * a new adapter for each later response.
     */
    private ForumPagerAdapter pagerAdapter;

    /**
     * Latest non-null response, null before the first one. The post menu, the download click, the
     * expand click and scrollToComment all check it before reading community data.
     */
    private TopicResponse topicResponse;

    /**
     * The same list object as topicResponse.getForums(), assigned in showComment. Tab titles read
     * from it, and startSplash treats null as nothing loaded yet.
     */
    private List<Forum> forums;

    private CommunityDetailPresenter presenter;

    /**
     * Stays 0 when the fragment has no arguments, and becomes -1 when arguments exist without the
     * key. Every load, wiki link and pager page replaces -1 with 1.
     */
    public int communityId;

    /**
     * Time of the last tap in onClick's default branch. A second tap within 2000 ms of it
     * refreshes the current page.
     */
    private long lastBackPressTime = 0;

    /**
     * Read by the app bar's drag callback. onOffsetChanged clears it at full collapse, and an
     * expand tap sets it back 200 ms after expanding.
     */
    private boolean appBarDraggable = true;

    /**
     * Kept so setupViewPager can remove the previous listener before adding a new one; otherwise
     * each response would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Creates the fragment for the given community.
     */
    public static CommunityFragment newInstance(int communityId, String bannerUrl){
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("communityId", communityId);
        bundle.putString("imageUrl", bannerUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViewsWithRoot(View root) {
        // The collapsed header keeps the height returned for the status-bar spacer plus a 44 dp
        // bar.
        int height = ViewUtils.setStatusBarHeight(space);

        collapsingToolbarLayout.setMinimumHeight(height + DisplayUtils.dpToPxSystem(44.0F));

        if (getArguments() != null) {
            communityId = getArguments().getInt("communityId", -1);
        }

        if (communityId == -1) {
            ivBack.setVisibility(View.GONE);
        }

        // Starts white, matching what onOffsetChanged applies while the bar is less than half
        // collapsed.
        ivBack.setColorFilter(Color.WHITE);

        observeLoadingEvent();

        observeRefreshEvent();

        // Posting needs a signed-in user. With no response yet, a tap starts a load instead. The
        // forum id is read by the pager's current index, which works because the pager pages are
        // built from the same forum list in the same order.
        tumblrLayout.setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }

                if (topicResponse == null) {
                    onFinish();
                    return;
                }

                // The id passed as postId is the community's id.
                int postId = topicResponse.getCommunity().getId();
                int forumId = topicResponse.getForums().get(mViewPager.getCurrentItem()).getForumId();
                String postName = topicResponse.getCommunity().getName();
                EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_community_post), postName);
                PostActivity.start(getContext(), postId, forumId, postName);

                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity)getActivity()).slideInFromBottom();
                }

            }
        });

        // statusLayout holds this fragment as its tag and shows state 5 until showComment switches
        // it to state 3.
        statusLayout.setTag(CommunityFragment.this);
        statusLayout.showState(5);

        GlideUtils.loadRoundedResource(ivLogo, R.drawable.place_holder_default_post);

        // onFinish and setCommunityId use presenter, so they must only run after this method has
        // run.
        presenter = new CommunityDetailPresenterImpl(this, this);

        // The header placeholder animation runs until showComment stops it.
        PlaceholderUtils.applyPlaceholderAnim(collapsingToolbarLayout, 1L, true);
    }

    /**
     * 根据加载事件显示或隐藏发帖菜单
     */
    private void observeLoadingEvent() {
        // Events are handled on the main thread because they touch views, and the subscription is
        // disposed at ON_DESTROY. A loading event shows the menu and any other event hides it.
        RxBus.getInstance().toObservable(LoadingEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<LoadingEvent>autoDisposable(
                        AndroidLifecycleScopeProvider.from(CommunityFragment.this, Lifecycle.Event.ON_DESTROY))
                )
                .subscribe(new Consumer<LoadingEvent>() {
                @Override
                public void accept(LoadingEvent event) throws Exception {
                    if (event.isLoading()) {
                        tumblrLayout.showViews();
                    } else {
                        tumblrLayout.hideViews();
                    }
                }
            });
    }

    /**
     * Cases without a matching id fall to the default branch, which works as a double tap. Taps at
     * 1000 and 2500 ms are 1500 ms apart, so the current page refreshes and the bar expands. The
     * time is not updated on a refresh, so a third tap at 2800 ms (1800 after 1000) refreshes
     * again.
     */
    @OnClick({2131296475, 2131296983, 2131297147, 2131296836, 2131296466, 2131296709, 2131296696, 2131297011})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rlWiki:
            case R.id.tvWiki:
                // tvName stays empty until showComment fills it, so the wiki cannot open before
                // the data arrives. The community id, or 1 for -1, is appended to the encyclopedia
                // URL.
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    return;
                }
                EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_community_wiki), tvName.getText().toString());
                ActivityNavigator.startActivityWithString(getContext(),
                        WikiWebViewActivity.class, ApiUrls.projectEncyclopediaUrl + (communityId != -1 ? communityId : 1));
                break;
            case R.id.rlDown:
            case R.id.tvDownload:
                if (topicResponse != null && topicResponse.getCommunity() != null) {

                    // Community 26 takes its own path: it needs a login, shows a loading dialog
                    // and asks for the unread count, and scrollToComment dismisses that dialog.
                    // Every other community opens its game URL in a WebViewActivity, logged under
                    // the wiki event.
                    if (topicResponse.getCommunity().getId() == 26) {
                        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                            ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                            return;
                        }
                        showDefaultLoadingDialog();

                        presenter.loadUnreadCount();

                    } else {
                        EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_community_wiki), tvName.getText().toString());
                        ActivityNavigator.startActivityWithString(getContext(),
                                WebViewActivity.class, topicResponse.getCommunity().getGameUrl());
                    }

                }
                break;
            case R.id.tvBack:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar:
            case R.id.flExpand:
                // Acts only after data has arrived and while the bar is locked. appBarDraggable
                // stays false for the first 200 ms, so an offset callback that still reads full
                // collapse cannot lock the bar again.
                if (topicResponse != null && !appBarDraggable) {
                    setPagesScrollEnabled(true);
                    appBarLayout.setExpanded(true, true);
                    appBarLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            appBarDraggable = true;
                        }
                    }, 200);
                }

                break;
            default:
                long current = new Date().getTime();
                if (current - lastBackPressTime < 2 * 1000) {
                    // The adapter's cache returns the live page for the current index.
                    Fragment fragment = pagerAdapter == null ? null : pagerAdapter.getItem(mViewPager.getCurrentItem());
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onRefresh();
                    }
                    appBarLayout.setExpanded(true);
                } else {
                    lastBackPressTime = current;
                }

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commuity;
    }

    @Override
    public void onFinish() {
        // The status view goes back to state 5 only when nothing has loaded yet, so a reload keeps
        // the current content on screen. The arguments after the id are passed as they stand.
        if (topicResponse == null) {
            statusLayout.showState(5);
        }

        presenter.loadPostDetail((communityId == -1 ? 1 : communityId), 0, 1, 10);
    }

    /**
     * Updates the id, then reloads through onFinish, so the presenter must already exist.
     */
    public void setCommunityId(int communityId) {
        this.communityId = communityId;

        onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();

        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Caches pages by position in a SparseArray. getItem creates a PublicForumFragment for the
     * forum at that position, and only page 0 gets the topics carried in the response.
     * instantiateItem overwrites the cache with whatever fragment FragmentPagerAdapter actually
     * attached, which may be one restored from the FragmentManager, so later getItem calls return
     * the live page. The adapter keeps its own response reference, separate from the outer field.
     */
    private class ForumPagerAdapter extends FragmentPagerAdapter {


        private SparseArray<Fragment> fragments = new SparseArray<>();

        private TopicResponse topicResponse;

        private ForumPagerAdapter(FragmentManager fm, TopicResponse topicResponse) {
            super(fm);
            this.topicResponse = topicResponse;
        }

        @Override
        public Fragment getItem(int position) {

            if (fragments.get(position) == null) {
                PublicForumFragment forumFragment = PublicForumFragment
                        .newInstance(communityId == -1 ? 1 : communityId,
                                topicResponse.getForums().get(position).getForumId());

                if (position == 0) {
                    forumFragment.updateTopics(topicResponse.getTopics());
                }

                fragments.put(position, forumFragment);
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
            // With no response or no forum list, the pager has zero pages.
            return topicResponse == null || topicResponse.getForums() == null
                    ? 0 : topicResponse.getForums().size();
        }
    }

    /**
     * 设置viewpager的适配器和显示内容
     */
    private void setupViewPager() {

        if (pagerAdapter != null) {
            // The previous response's pages are removed, not left detached: a detached page keeps
            // its bus subscriptions and would reload into a view that no longer exists.
            List<Fragment> oldPages = getChildFragmentManager().getFragments();
            // The old adapter is detached first so the pager stops referencing its pages. The
            // synchronous commit finishes removing them before the new adapter runs;
            // FragmentPagerAdapter looks up existing fragments by a tag built from the pager id
            // and position, so leftovers would be reused instead of created through getItem.
            mViewPager.setAdapter(null);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment page : oldPages) {
                if (page instanceof PublicForumFragment) {
                    transaction.remove(page);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
        pagerAdapter = new ForumPagerAdapter(getChildFragmentManager(), topicResponse);

        magicIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteBackground));

        // Tabs are counted and titled from forums, the same list the adapter uses, so tab index
        // and page index line up.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return forums == null ? 0 : forums.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#717781"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                simplePagerTitleView.setText(forums.get(index).getForumName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab selects the page at the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineHeight(DisplayUtils.dpToPxSystem(2.0F));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#222222"));
                return linePagerIndicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);

        // The indicator follows the pager's scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        mViewPager.setAdapter(pagerAdapter);

        // Up to three pages on each side of the current one stay alive.
        mViewPager.setOffscreenPageLimit(3);

        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // For the selected page, the forum name is logged only when the index is inside
                // the forum list. The post menu is shown only if that page has loaded without a
                // network error.
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof PublicForumFragment) {

                    if (topicResponse != null && topicResponse.getForums() != null
                            && position < topicResponse.getForums().size()) {

                        EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_community_form),
                                topicResponse.getForums().get(position).getForumName());

                    }

                    PublicForumFragment publicForumFragment = (PublicForumFragment) fragment;
                    if (publicForumFragment.dataLoaded && !publicForumFragment.isNetworkError()) {
                        tumblrLayout.showViews();
                    } else {
                        tumblrLayout.hideViews();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // The drag callback is installed again each time the pager is rebuilt.
        setupAppBarBehavior();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The fraction is the bar's Y position divided by its total scroll range. Y goes negative
        // as the bar collapses, so the absolute value is used. With a range of 600, Y of -300
        // gives 0.5, which switches the back icon to black; Y of -600 gives 1, which locks the
        // bar. The compact views fade in by the same fraction.
        int scrollRange = appBarLayout.getTotalScrollRange();
        float fraction = (float)appBarLayout.getY()/(float)scrollRange;

        if (Math.abs(fraction) >= 0.5) {
            ivBack.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorBlack));
        } else {
            ivBack.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        }
        smallCardView.setAlpha(Math.abs(fraction));
        tvSmallTitle.setAlpha(Math.abs(fraction));
        space.setAlpha(Math.abs(fraction));
        tvExpand.setAlpha(Math.abs(fraction));
        tvSmallPostNumber.setAlpha(Math.abs(fraction));
        coverView.setAlpha(Math.abs(fraction));

        // Only the change from draggable to locked disables page scrolling; later callbacks at
        // full collapse do nothing because the flag is already false.
        if (Math.abs(fraction) >= 1 && appBarDraggable) {
            appBarDraggable = false;
            setPagesScrollEnabled(appBarDraggable);
        }
    }

    /**
     * When the layout params carry no AppBarLayout.Behavior, no drag callback is installed and
     * dragging is not gated by appBarDraggable.
     */
    private void setupAppBarBehavior() {
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();

        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return appBarDraggable;
                }
            });
        }
    }

    /**
     * Does nothing before the first adapter exists. Otherwise it refreshes the current page and
     * applies the flag to every position. getItem creates any page not yet cached, so afterwards
     * every position is cached. Each page is cast to PublicForumFragment, the only type this
     * adapter creates.
     */
    private void setPagesScrollEnabled(boolean appBarDraggable) {
        if (pagerAdapter == null || mViewPager == null) {
            return;
        }
        PublicForumFragment fragment = (PublicForumFragment) pagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment != null) {
            fragment.onRefresh();
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                PublicForumFragment temp = (PublicForumFragment) pagerAdapter.getItem(i);
                temp.setScrollEnabled(appBarDraggable);
            }
        }
    }

    /**
     * The header labels, icons and status state 3 are applied even when the response is null. Only
     * a non-null response is stored and drives the name, summary, counts, images and pager
     * rebuild.
     */
    @Override
    public void showComment(TopicResponse response) {

        PlaceholderUtils.stopPlaceholderAnim(collapsingToolbarLayout);

        flExpand.setVisibility(View.VISIBLE);

        tvSummary.setText(getString(R.string.game_summary));
        tvWiki.setText(getString(R.string.wiki));
        Drawable drawable= ContextCompat.getDrawable(getContext(), R.drawable.ic_wiki);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvWiki.setCompoundDrawables(drawable, null, null, null);

        tvDownload.setText(getString(R.string.download_game));
        Drawable download = ContextCompat.getDrawable(getContext(), R.drawable.ic_download);
        download.setBounds(0, 0, download.getIntrinsicWidth(), download.getIntrinsicHeight());
        tvDownload.setCompoundDrawables(download, null, null, null);

        // The download row shows only when ShareConfig.shareType is 0.
        rlDown.setVisibility(ShareConfig.shareType == 0 ? View.VISIBLE : View.GONE);

        statusLayout.showState(3);

        if (response != null) {
            this.topicResponse = response;

            // Community 26 relabels the download row as a play action with its own icon.
            if (this.topicResponse.getCommunity().getId() == 26) {
                tvDownload.setText("打开游戏");
                Drawable play = ContextCompat.getDrawable(getContext(), R.drawable.ic_play_game);
                play.setBounds(0, 0, play.getIntrinsicWidth(), play.getIntrinsicHeight());
                tvDownload.setCompoundDrawables(play, null, null, null);
            }

            tvName.setText(this.topicResponse.getCommunity().getName());

            tvSmallTitle.setText(this.topicResponse.getCommunity().getName());

            // The summary is cut to three lines, measured against the display width minus 30 dp.
            TextExpandHelper expandHelper = new TextExpandHelper(tvSummaryContent, this.topicResponse.getCommunity().getSummary());
            expandHelper.setLinkColor(R.color.colorAccent);
            expandHelper.setTextWidth((float) (GameApplication.displayWidth - DisplayUtils.dpToPxSystem(30.0F)));
            expandHelper.setMaxLines(3);
            expandHelper.apply();

            tvPostNumber.setText(getString(R.string.topic_number, String.valueOf(this.topicResponse.getCommunity().getTopicCount())));
            tvSmallPostNumber.setText(getString(R.string.topic_number, String.valueOf(this.topicResponse.getCommunity().getTopicCount())));

            forums = this.topicResponse.getForums();

            // An empty logo URL leaves the placeholder set in initViewsWithRoot.
            if (!TextUtils.isEmpty(this.topicResponse.getCommunity().getLogoUrl())) {
                GlideUtils.loadRounded(ivLogo, this.topicResponse.getCommunity().getLogoUrl(),
                        R.drawable.place_holder_default_post);
                GlideUtils.loadRounded(ivSmallLogo, this.topicResponse.getCommunity().getLogoUrl(),
                        R.drawable.place_holder_default_post);
            }

            // An empty background URL falls back to the logo URL.
            if (!TextUtils.isEmpty(this.topicResponse.getCommunity().getBackgroundUrl())) {
                GlideUtils.loadWithPlaceholder(ivBackground, this.topicResponse.getCommunity().getBackgroundUrl(),
                        R.drawable.place_holder_default_post);
            } else {
                GlideUtils.loadWithPlaceholder(ivBackground, this.topicResponse.getCommunity().getLogoUrl(),
                        R.drawable.place_holder_default_post);
            }

            setupViewPager();
        }
    }

    @Override
    public void scrollToComment(int id) {
        dismissLoadingDialog();
        if (topicResponse == null) {
            return;
        }

        if (id <= 0) {
            ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, ApiUrls.activateUrl);
        } else {
            ActivityNavigator.startActivityWithString(getContext(),
                    WebViewActivity.class, topicResponse.getCommunity().getGameUrl() + AppSettings.getInstance().getUserId());
        }

    }

    @Override
    public void startSplash() {
        // Closes the loading dialog. It shows state 2 when no forum list has ever arrived,
        // otherwise state 3, keeping the content already shown.
        dismissLoadingDialog();
        if (forums == null) {
            statusLayout.showState(2);
        } else {
            statusLayout.showState(3);
        }



    }
}
