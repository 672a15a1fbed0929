/*
 * Drives the recommendation tab of the index screen: a pull-to-refresh topic list under a
 * collapsing app bar with an image banner, plus a header of shortcuts and a scrolling coin ticker.
 * initViewsWithRoot wires the views, the adapter and the bus subscriptions, then calls onFinish,
 * which asks the recommend and rank presenters to load. The page data arrives through
 * showIndexItem and the coin list through showModules, while startSplash ends the refresh and
 * picks the status view from what the list already holds. showIndexItem replaces the whole list
 * and updates the banner, and for share type 0 it also splices loaded express ads in next to
 * titled section rows. The header guide animation needs both an onFirstLoad call and a non-empty
 * list, in either order, before it runs.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdLoader;
import com.lannevo.gamecommunity.ads.base.BaseExpressAdHandler;
import com.lannevo.gamecommunity.event.AssetChangedEvent;
import com.lannevo.gamecommunity.event.WebViewParams;
import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.entity.detail.HomePage;
import com.lannevo.gamecommunity.entity.market.MarketCoin;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.BaseCallbackFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.community.adapter.TopicAdapter;
import com.lannevo.gamecommunity.ui.community.dialog.AllCommunityDialogFragment;
import com.lannevo.gamecommunity.ui.fragment.IndexFragment;
import com.lannevo.gamecommunity.ui.index.ArticleActivity;
import com.lannevo.gamecommunity.ui.index.ArticleDetailActivity;
import com.lannevo.gamecommunity.ui.index.LibraryActivity;
import com.lannevo.gamecommunity.ui.index.MarketActivity;
import com.lannevo.gamecommunity.ui.index.presenter.RankPresenter;
import com.lannevo.gamecommunity.ui.index.presenter.RecommendPresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.RankPresenterImpl;
import com.lannevo.gamecommunity.ui.index.presenter.impl.RecommendPresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.IndexItemView;
import com.lannevo.gamecommunity.ui.index.view.IndexModuleView;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.project.ProjectListActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.dialog.DialogOtherBadge;
import com.lannevo.gamecommunity.ui.share.presenter.ItemClickListener;
import com.lannevo.gamecommunity.ui.share.presenter.ViewActionListener;
import com.lannevo.gamecommunity.ui.share.presenter.impl.LikeViewPresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.SimpleBanner;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.listener.BannerClickListener;
import com.lannevo.gamecommunity.ui.share.view.dragmore.DragMoreListener;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.ui.share.view.textbanner.TextBannerView;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.anim.BannerImageLoader;
import com.lannevo.gamecommunity.utils.anim.GuideHelper;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendFragment extends BaseCallbackFragment implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, IndexModuleView, IndexItemView, ItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.statusLayout)
    EmptyView statusLayout;

    /**
     * Not bound by ButterKnife: updateHeader reassigns it each time it inflates a header, and it
     * stays null while share type 1 suppresses the header, hence the null checks in onPause,
     * onResume and showModules.
     */
    TextBannerView textBanner;
    @BindView(R.id.bannerLayout)
    SimpleBanner banner;
    /**
     * Mirrors the banner's current pages so a click position can be mapped back to its item; it
     * keeps its old contents when a page arrives with no banners.
     */
    private List<BannerItem> bannerItems = new ArrayList<>();

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Like applicationView, this points into the most recently inflated header and is replaced on
     * every updateHeader that builds one.
     */
    View marketTitleView;
    TopicAdapter adapter;

    private RecommendPresenter recommendPresenter;

    private RankPresenter rankPresenter;

    /**
     * Handed to ViewUtils so that like actions from community item child clicks have a presenter
     * to go through.
     */
    private ViewActionListener likeViewPresenter;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    /**
     * Builds the screen once the views are bound. The adapter must exist before updateHeader and
     * the bus listeners use it, and the closing onFinish starts the first load.
     */
    @Override
    public void initViewsWithRoot(View view) {
        dataLoaded = true;

        rankPresenter = new RankPresenterImpl(this, this);

        appBarLayout.addOnOffsetChangedListener(this);

        // Removes the first topic whose topicIndex equals the posted string. The iterator's remove
        // avoids a concurrent modification error, the break stops after one match, and the redraw
        // runs even when nothing matched.
        RxBus.subscribeString(this, new RxBus.TextListener() {
            @Override
            public void onText(String topicIndex) {
                for (Iterator<Topic> it = adapter.getData().iterator(); it.hasNext(); ) {
                    Topic topic = it.next();
                    if (topic.getTopicIndex().equals(topicIndex)) {
                        it.remove();
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The banner is 250 dp tall, plus the status bar height on screens at least 2080 px tall.
        // For example, if 250 dp converts to 750 px, a 2280 px screen with a 72 px status bar gets
        // 822 px, while a 1920 px screen gets 750 px.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        int h = DisplayUtils.dpToPxSystem(250f);
        layoutParams.height = GameApplication.displayHeight >= 2080 ? h + DisplayUtils.getStatusBarHeight() : h;
        banner.setLayoutParams(layoutParams);
        banner.setDelayTime(4000);

        // The banner starts with no images; banner.update in showIndexItem supplies them.
        banner.setImages((List) null).setImageLoader(new BannerImageLoader())
                .setOnBannerListener(new BannerClickListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // The bounds check ignores clicks on positions that bannerItems does not
                        // hold. Items without a URL do nothing, and items that require login open
                        // the login screen instead of their URL.
                        if (bannerItems != null && bannerItems.size() > position) {
                            BannerItem item = bannerItems.get(position);
                            if (item == null || TextUtils.isEmpty(item.getUrl())) {
                                return;
                            }

                            if (item.isLoginRequired()) {
                                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                                return;
                            }

                            EventTracker.trackEventWithLabel(getContext(),
                                    getString(R.string.event_find_banner_id), item.getUrl());

                            // Open type 1 opens the page with the item's share title, text and
                            // image; any other type opens the bare URL.
                            if (item.getOpenType() == 1) {
                                WebViewActivity.startWithBanner(getContext(), item.getUrl(),
                                        new WebViewParams(item.getShareTitle(), item.getShareContent(), item.getShareImage()));
                            } else {
                                ActivityNavigator.startActivityWithString(getContext(),
                                        WebViewActivity.class, item.getUrl());
                            }
                        }
                    }
                })
                .start();

        // Load more stays off because the list arrives in one page; onLoadMore only closes itself
        // with no more data.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setNoMoreData(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        recommendPresenter = new RecommendPresenterImpl(this, this);
        likeViewPresenter = new LikeViewPresenterImpl(this, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty, and showIndexItem replaces its data wholesale through
        // setNewData.
        adapter = new TopicAdapter(null, true);
        adapter.setAnimDuration(300L);
        adapter.setInterpolator(new LinearInterpolator());
        // Must come after the adapter is created, because the header is added to the adapter.
        updateHeader();

        statusLayout.setTag(this);
        // The status view stays in state 5 until the first result switches it to state 3 or 4.
        statusLayout.showState(5);

        adapter.openLoadAnimation(3);
        adapter.setOnItemChildClickListener(this);

        adapter.setDragMoreListener(new DragMoreListener() {
            @Override
            public void onDragMore() {
                AllCommunityDialogFragment.newInstance(0)
                        .show(getFragmentManager(), AllCommunityDialogFragment.class.getSimpleName());
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Topic topic = RecommendFragment.this.adapter.getItem(position);
                if (topic == null) {
                    return;
                }

                // Types 3, 7 and 8 do nothing on click. Type 4 with flag 0 opens the article list,
                // and with any other flag it only shows the main activity's loading indicator.
                // Type 5 opens its advertisement URL and type 6 opens the poll's article. Every
                // other type, including the types 9 and 10 that showIndexItem builds for ads,
                // opens topic detail with the topic parcelled.
                switch (topic.getType()) {
                    case 3:
                    case 7:
                    case 8:
                        break;

                    case 4:
                        if (topic.getFlag() == 0) {
                            EventTracker.trackEvent(getContext(),
                                    getContext().getString(R.string.event_find_special_column));
                            ActivityNavigator.startActivity(getContext(), ArticleActivity.class);
                        } else {
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).showLoading();
                            }
                        }
                        break;

                    case 5:
                        ActivityNavigator.startActivityWithString(getContext(),
                                WebViewActivity.class, topic.getAdvertisement().getUrl());
                        break;

                    case 6:
                        EventTracker.trackEventWithLabel(getContext(),
                                getContext().getString(R.string.event_find_special_column_article_name),
                                topic.getPoll().getTitle());
                        ArticleDetailActivity.launch(getContext(), topic.getPoll().getId());
                        break;

                    default:
                        ActivityNavigator.startActivityWithParcelable(RecommendFragment.this, TopicDetailActivity.class, topic);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        observeRefreshEvent();

        // Rebuilds the header whenever an AssetChangedEvent arrives. Events are delivered on the
        // main thread, and the subscription is disposed automatically at ON_DESTROY.
        RxBus.getInstance().toObservable(AssetChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<AssetChangedEvent>() {
                    @Override
                    public void accept(AssetChangedEvent event) {
                        updateHeader();
                    }
                });

        onFinish();
    }

    View applicationView;

    /**
     * Share type 1 shows no header at all. Otherwise any previous header is removed and a fresh
     * one is inflated, so repeated calls never stack headers and the header fields refer to the
     * newest views.
     */
    private void updateHeader() {
        if (ShareConfig.shareType == 1) {
            if (adapter.getHeaderLayoutCount() > 0) {
                adapter.removeAllHeaderView();
            }

            return;
        }

        if (adapter.getHeaderLayoutCount() > 0) {
            adapter.removeAllHeaderView();
        }

        View headView = View.inflate(getContext(), R.layout.include_recommend_head, null);
        marketTitleView = headView.findViewById(R.id.ivMarketTitle);
        textBanner = (TextBannerView) headView.findViewById(R.id.tvMarkerBanner);
        // After the first layout pass, sets the market title view's height to the ticker's
        // measured height. The listener removes itself, so this runs once per inflated header.
        textBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = marketTitleView.getLayoutParams();
                layoutParams.height = textBanner.getHeight();
                marketTitleView.setLayoutParams(layoutParams);
            }
        });
        headView.findViewById(R.id.tvProject).setOnClickListener(this);
        applicationView = headView.findViewById(R.id.tvApplication);
        applicationView.setOnClickListener(this);
        headView.findViewById(R.id.tvAppArticle).setOnClickListener(this);
        headView.findViewById(R.id.tvMarker).setOnClickListener(this);
        textBanner.setCustomViewLayoutRes(R.layout.include_recommend_textbanner);
        adapter.addHeaderView(headView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    /**
     * The banner and ticker auto-play only while the fragment is resumed. The isPlaying checks
     * keep the ticker from being stopped or started twice.
     */
    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoPlay();
        if (textBanner != null && textBanner.isPlaying()) {
            textBanner.stopPlaying();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
        if (textBanner != null && !textBanner.isPlaying()) {
            textBanner.startPlaying();
        }
    }

    /**
     * Shared reload entry used at setup and by pull to refresh. It fires both loads at once,
     * without waiting for either to finish.
     */
    @Override
    public void onFinish() {
        recommendPresenter.loadRecommendations();
        rankPresenter.loadRanks();
    }

    @Override
    public void showModules(List<MarketCoin> coins) {
        // Coins are dropped when no header, and so no ticker, has been built.
        if (coins != null && textBanner != null) {
            textBanner.setDatas(coins);
        }
    }

    /**
     * Set by onFirstLoad and cleared by startHeaderAnimation, so the application guide is shown at
     * most once per onFirstLoad call.
     */
    private boolean needsHeaderAnimation;

    @Override
    public void showIndexItem(HomePage homePage) {
        // Tells the owning callback that data arrived before the refresh is closed and the content
        // state is shown.
        if (callback != null) {
            callback.onConfirm();
        }

        smartRefreshLayout.finishRefresh();
        statusLayout.showState(3);

        if (homePage.getBanners() != null) {
            bannerItems = homePage.getBanners();
        }

        banner.update(homePage.getBanners());

        // Rebuilds the full list from the page, so ads inserted by an earlier load are discarded
        // along with the old data.
        adapter.setNewData(adapter.buildTopicList(homePage, false));

        // Covers the case where onFirstLoad ran before any data was in the list.
        startHeaderAnimation();

        // Express ads are only inserted into the list for share type 0
        if (ShareConfig.shareType == 0) {
            // Inserts a type 9 topic carrying the ad directly before the first row whose title
            // equals the literal, which pushes that row down. Nothing is added when no such row
            // exists.
            AdLoader.loadSmallExpressAds(getActivity(), 1, adapter.getData().size(),
                    new BaseExpressAdHandler(adapter) {
                        @Override
                        public void placeAd(TTNativeExpressAd ad, int offset) {
                            Topic topic = new Topic();
                            topic.setType(9);
                            topic.setAd(ad);

                            int pos = -1;
                            for (int i = 0; i < RecommendFragment.this.adapter.getData().size(); i++) {
                                Topic item = RecommendFragment.this.adapter.getData().get(i);
                                if ("热门社区".equals(item.getTitle())) {
                                    pos = i;
                                    break;
                                }
                            }

                            if (pos != -1) {
                                RecommendFragment.this.adapter.getData().add(pos, topic);
                            }
                        }
                    });

            AdLoader.loadMediumExpressAds(getActivity(), 2, adapter.getData().size(),
                    new BaseExpressAdHandler(adapter) {
                        // Counts placeAd calls. Call 1 targets the first title and call 2 the
                        // second; on any later call neither branch matches and no ad is placed.
                        private int step = 1;

                        // First ad goes into the hot community section, the second after the newest games
                        @Override
                        public void placeAd(final TTNativeExpressAd ad, int offset) {
                            // Indices are read from the list as it currently stands, so an ad
                            // inserted earlier shifts the positions found here.
                            int pos = -1;
                            for (int i = 0; i < RecommendFragment.this.adapter.getData().size(); i++) {
                                Topic item = RecommendFragment.this.adapter.getData().get(i);

                                if (step == 1 && "热门社区".equals(item.getTitle())) {
                                    pos = i;
                                    break;
                                }

                                if (step == 2 && "最新上线".equals(item.getTitle())) {
                                    pos = i + homePage.getGames().size();
                                    break;
                                }
                            }

                            // Call 1 example: a title row at index 3 with 6 hot topics gives 3 +
                            // 6/2 = 6. Call 2 first skips the games after its title row, then half
                            // the topics: a title at 10 with 4 games and 5 topics gives 10 + 4 +
                            // 5/2 = 16, using integer division.
                            if (step == 1 && pos != -1) {
                                pos += (homePage.getHotTopics().size() / 2);
                                Topic topic = new Topic();
                                topic.setType(10);
                                topic.setAd(ad);
                                RecommendFragment.this.adapter.getData().add(pos, topic);
                            } else if (step == 2 && pos != -1) {
                                pos += (homePage.getTopics().size() / 2);
                                Topic topic = new Topic();
                                topic.setType(10);
                                topic.setAd(ad);
                                RecommendFragment.this.adapter.getData().add(pos, topic);
                            }

                            step++;
                        }
                    });
        }

    }

    /**
     * Arms the guide animation and tries it at once; if the list is still empty, the next
     * showIndexItem call runs it instead.
     */
    @Override
    public void onFirstLoad() {
        needsHeaderAnimation = true;
        startHeaderAnimation();
    }

    /**
     * Needs a non-empty list, the armed flag and a header's applicationView. The flag is cleared
     * before posting, so a second call cannot queue the guide twice; the guide then runs 200 ms
     * later on the view's message queue.
     */
    private void startHeaderAnimation() {
        if (adapter != null && adapter.getData().size() > 0 && needsHeaderAnimation && applicationView != null) {
            needsHeaderAnimation = false;
            applicationView.postDelayed(headerAnimRunnable, 200);
        }
    }

    Runnable headerAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads applicationView at run time, so the guide targets the newest header's view.
            GuideHelper.showApplicationGuide(getActivity(), applicationView);
        }
    };

    /**
     * Ends the refresh without new page data. A list that holds items and is not mid-load keeps
     * showing them in state 3; otherwise the placeholders are cleared and state 4 is shown.
     */
    @Override
    public void startSplash() {
        if (callback != null) {
            callback.onCancel();
        }

        dismissLoadingDialog();

        smartRefreshLayout.finishRefresh();

        if (!adapter.isLoading() && !adapter.getData().isEmpty()) {
            statusLayout.showState(3);
        } else {
            adapter.clearPlaceholders();
            statusLayout.showState(4);
        }
    }

    /**
     * Load more is disabled at setup. If it fires anyway, it closes at once as successful with no
     * more data.
     */
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.finishLoadMore(0, true, true);
    }

    /**
     * A pull gesture reloads through the same path as the initial load.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        onFinish();
    }

    /**
     * Returns true when the click is fully handled here. The open button follows the topic's
     * advertisement: it opens the login screen if login is required, and otherwise the URL in a
     * web view. Badge clicks are consumed even when the adapter is not a BadgeAdapter, so they
     * never reach the generic handler.
     */
    private boolean handleSpecialPlaceholder(View view, int position, BaseQuickAdapter adapter, Topic topic) {
        int id = view.getId();

        if (id == R.id.open) {
            if (topic.getAdvertisement().isLoginRequired()) {
                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                return true;
            }

            ActivityNavigator.startActivityWithString(getContext(),
                    WebViewActivity.class, topic.getAdvertisement().getUrl());

            return true;
        }

        if (id == R.id.ivBadge) {
            if (adapter instanceof BadgeAdapter) {
                DialogOtherBadge.newInstance(((BadgeAdapter) adapter).getItem(position)).show(getFragmentManager(), DialogOtherBadge.class.getSimpleName());
            }

            return true;
        }

        return false;
    }

    /**
     * Looks the topic up in this fragment's list but passes the clicking adapter on, because a
     * badge click may come from a BadgeAdapter whose position refers to its own items. tvAll
     * clicks are left unhandled; everything else goes to ViewUtils.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Topic topic = this.adapter.getItem(position);
        if (topic == null) {
            return;
        }
        if (handleSpecialPlaceholder(view, position, adapter, topic)) {
            return;
        }
        if (view.getId() != R.id.tvAll) {
            ViewUtils.handleCommunityItemClick(getActivity(), this.adapter, view,
                    position, getFragmentManager(), likeViewPresenter);
        }
    }

    /**
     * Plays the like animation in place of the heart icon. When it ends, the liked heart is shown,
     * the topic is marked appreciated and its count is raised by one locally before the redraw.
     * The listener removes itself on end or cancel, so repeated taps do not stack callbacks.
     */
    @Override
    public void onItemClick2(final int position, View view) {
        final Topic topic = adapter.getItem(position);
        final LottieAnimationView lottie = (LottieAnimationView) view.findViewById(R.id.lottie);
        final ImageView ivHeart = (ImageView) view.findViewById(R.id.ivHeart);

        lottie.setVisibility(View.VISIBLE);
        ivHeart.setVisibility(View.INVISIBLE);

        lottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lottie.removeAnimatorListener(this);
                lottie.setVisibility(View.GONE);

                ivHeart.setVisibility(View.VISIBLE);
                ivHeart.setImageResource(R.drawable.ic_heart_like);

                topic.setAppreciateStatus(1);
                topic.setAppreciate(topic.getAppreciate() + 1);

                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                lottie.removeAnimatorListener(this);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });
        lottie.playAnimation();
    }

    /**
     * Only results with request code 512, RESULT_OK and an Intent are used to drop a deleted topic
     * from the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 512 && resultCode == Activity.RESULT_OK && data != null) {
            ViewUtils.removeDeletedTopic(adapter, data);
        }
    }

    /**
     * Reports collapse progress to a parent IndexFragment as the absolute value of y divided by
     * the total scroll range. y is 0 when the bar is fully expanded and grows negative as it
     * scrolls up; for example, y = -150 with a range of 300 gives 0.5.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int total = appBarLayout.getTotalScrollRange();
        float current = (float) appBarLayout.getY();

        float percent = current / total;

        if (getParentFragment() instanceof IndexFragment) {
            IndexFragment fragment = (IndexFragment) getParentFragment();
            fragment.onScrollProgress(Math.abs(percent));
        }

    }

    /**
     * Programmatic refresh: expands the app bar, jumps the list to the top and starts an animated
     * refresh, whose listener reloads through onFinish. Does nothing before the views are bound.
     */
    @Override
    public void onRefresh() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
            recyclerView.scrollToPosition(0);
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Handles the four header shortcuts wired in updateHeader. Each click is tracked under its own
     * event before its screen opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvProject:
                EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_project));
                ActivityNavigator.startActivity(getContext(), ProjectListActivity.class);
                break;

            case R.id.tvApplication:
                EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_application));
                ActivityNavigator.startActivity(getContext(), LibraryActivity.class);
                break;

            case R.id.tvAppArticle:
                EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_find_special_column));
                ActivityNavigator.startActivity(getContext(), ArticleActivity.class);
                break;

            case R.id.tvMarker:
                EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_market));
                ActivityNavigator.startActivity(getContext(), MarketActivity.class);
                break;
        }
    }
}
