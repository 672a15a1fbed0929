/*
 * Shows a horizontal banner of game communities, with the hot topics of the centred community
 * listed below it. Each reload goes through onFinish, which asks classifyPresenter for the
 * community list. That list arrives in showTopic, which binds the first community and fills the
 * banner. Topic lists arrive in showTopics and are cached on the matching Community. Moving the
 * banner runs onBannerSelected, and bindCommunity then shows either the cached hot topics or a
 * fresh request. The pendingOpen flag carries a tap on an off-centre banner item through to
 * opening that community once the banner settles on it.
 */
package com.lannevo.gamecommunity.ui.community.fragment;

import android.animation.Animator;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.BusEvent;
import com.lannevo.gamecommunity.event.LogoutEvent;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.entity.media.Community;
import com.lannevo.gamecommunity.entity.media.CommunityList;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.ui.community.CommunityActivity;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.community.view.TopicView;
import com.lannevo.gamecommunity.ui.community.adapter.TopicAdapter;
import com.lannevo.gamecommunity.ui.community.dialog.AllCommunityDialogFragment;
import com.lannevo.gamecommunity.ui.community.presenters.CommunityClassifyPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.CommunityClassifyPresenterImpl;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment;
import com.lannevo.gamecommunity.ui.share.dialog.DialogOtherBadge;
import com.lannevo.gamecommunity.ui.share.presenter.ItemClickListener;
import com.lannevo.gamecommunity.ui.share.presenter.ViewActionListener;
import com.lannevo.gamecommunity.ui.share.presenter.impl.LikeViewPresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.GradualEffectImageView;
import com.lannevo.gamecommunity.ui.share.view.behavior.AppBarLayoutNoFling;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.DiscreteScrollView;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.InfiniteScrollAdapter;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.Orientation;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.transform.ScaleTransformer;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.LogUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 展示全部游戏社区的页面：顶部为社区banner，下方为当前社区的热门专题列表
 */
public class CommunityAllFragment extends BaseIndexFragment implements BaseQuickAdapter.OnItemChildClickListener, TopicView, ItemClickListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.statusLayout)
    View statusLayout;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.ivCover)
    GradualEffectImageView ivCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.clHead)
    View clHead;
    @BindView(R.id.headSpace)
    View headSpace;

    //标签区域
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvPlatform)
    TextView tvPlatform;



    @BindView(R.id.clTitleLayout)
    View clTitleLayout;

    //banner相关
    @BindView(R.id.bannerContainer)
    View bannerContainer;
    @BindView(R.id.bannerLayout)
    DiscreteScrollView bannerScrollView;
    @BindView(R.id.appBarLayout)
    AppBarLayoutNoFling appBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Status bar height, read once in initViewsWithRoot. headSpace grows from 0 up to this height
     * as the app bar collapses.
     */
    private int maxHeadHeight;

    private BannerAdapter bannerAdapter;
    private CommunityClassifyPresenter classifyPresenter;
    private TopicAdapter topicAdapter;
    private ViewActionListener likePresenter;
    private InfiniteScrollAdapter bannerWrapper;

    /**
     * Set only by a tap on a banner item that is not centred. onBannerSelected reads it and clears
     * it on the next item change.
     */
    private boolean pendingOpen; //平滑滚动结束后是否打开当前社区

    public static CommunityAllFragment newInstance() {
        CommunityAllFragment fragment = new CommunityAllFragment();
        return fragment;
    }

    @Override
    public void initViewsWithRoot(View contentView) {
        super.initViewsWithRoot(contentView);
        EventTracker.trackEvent(getContext(), getContext().getString(R.string.event_community_list_mode));

        // Must be set before the offset listener below first fires, because that listener scales
        // against it.
        maxHeadHeight = DisplayUtils.getStatusBarHeight();

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.blue));
        // Pull-to-refresh starts disabled. The listener registered below reloads through onFinish
        // only while it is enabled.
        swipeRefreshLayout.setEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                //verticalOffset是一个负数
                int headHeight = (int) ((Math.abs(verticalOffset) / (float) appBar.getTotalScrollRange()
                        * maxHeadHeight));
                if (headSpace.getHeight() != headHeight) {
                    ViewGroup.LayoutParams layoutParams = headSpace.getLayoutParams();
                    layoutParams.height = headHeight;
                    headSpace.setLayoutParams(layoutParams);
                }
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onFinish();
            }
        });

        // A tap on the empty state shows the loading state again and retries the whole load.
        ViewUtils.showEmptyDefault(statusLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.showState(statusLayout, 1);
                onFinish();
            }
        });

        likePresenter = new LikeViewPresenterImpl(this, this);
        classifyPresenter = new CommunityClassifyPresenterImpl(this, this);
        // Starts with no data. Rows come later from showTopics or from a community's cached hot
        // topics in bindCommunity.
        topicAdapter = new TopicAdapter(null, false);
        //热门专题header和查看全部footer
        View hotTopicHeader = View.inflate(getContext(), R.layout.recycler_item_community_hot_topic, null);
        View checkAll = View.inflate(getContext(), R.layout.recycler_item_community_check_all, null);
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer opens whichever community is centred now. The empty check keeps it
                // from indexing an unfilled banner.
                if (bannerAdapter != null && bannerAdapter.getItemCount() > 0) {
                    // bannerScrollView reports wrapper positions, so they go through
                    // getRealPosition before indexing bannerAdapter.
                    int realPosition = bannerWrapper.getRealPosition(bannerScrollView.getCurrentItem());
                    Community community = bannerAdapter.getItem(realPosition);
                    if (community != null) {
                        ActivityNavigator.openCommunity(getContext(), community.getCommunityId());
                    }
                }
            }
        });
        topicAdapter.addHeaderView(hotTopicHeader);
        topicAdapter.addFooterView(checkAll);
        topicAdapter.setOnItemChildClickListener(this);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Topic topic = topicAdapter.getItem(position);
                if (topic != null) {
                    ActivityNavigator.startActivityWithParcelable(
                            CommunityAllFragment.this, TopicDetailActivity.class, topic);
                }

            }
        });
        // The dark theme and fixed size are set before the adapter is attached.
        topicAdapter.setDarkTheme(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(topicAdapter);

        bannerScrollView.setOrientation(Orientation.HORIZONTAL);
        bannerScrollView.setCenterFromZero(true);
        // Banner items animate between positions in 150 ms, and three off-screen items are kept
        // laid out on each side.
        bannerScrollView.setItemTransitionTimeMillis(150);
        bannerScrollView.setOffscreenItems(3);
        bannerScrollView.setSlideOnFling(false);
        bannerAdapter = new BannerAdapter(null);
        bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap on the centred item opens its community at once. On Lollipop and later,
                // CommunityActivity is started directly with the communityId and imageUrl extras,
                // so these keys must match what that activity reads. Older versions use
                // ActivityNavigator.
                if (bannerWrapper.getRealPosition(position) == (bannerWrapper.getCurrentRealPosition())) {
                    Community community = bannerAdapter.getItem(bannerWrapper.getRealPosition(position));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(getActivity(), CommunityActivity.class);
                        intent.putExtra("communityId", community.getCommunityId());
                        intent.putExtra("imageUrl", community.getCover());
                        startActivity(intent);
                    } else {
                        ActivityNavigator.openCommunity(getActivity(), community.getCommunityId());
                    }
                } else {
                    // 平滑滚动到对应的位置，滚动完成后再跳转到相应的社区页面
                    bannerScrollView.smoothScrollToPosition(position);
                    pendingOpen = true;
                }
            }
        });
        // The wrapper goes on the scroll view, not bannerAdapter itself. With infinite mode off,
        // its positions should map one-to-one onto the real list.
        bannerWrapper = InfiniteScrollAdapter.wrap(bannerAdapter);
        bannerWrapper.setInfinite(false);
        bannerScrollView.setAdapter(bannerWrapper);
        bannerScrollView.setItemTransformer(new ScaleTransformer.ScaleTransformerBuilder()
                .setMinScale(.8f)
                .build());
        // Each time the centred item changes, the header, colours and topic list are rebound to
        // that community, and any pending open is handled.
        bannerScrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                int position = bannerWrapper.getRealPosition(adapterPosition);

                onBannerSelected(bannerAdapter.getData().get(position));
            }
        });

        // A LogoutEvent, or any BusEvent, triggers a full reload. AutoDispose ends both
        // subscriptions at ON_DESTROY so they do not outlive the fragment.
        RxBus.getInstance().toObservable(LogoutEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<LogoutEvent>() {
            @Override
            public void accept(@NonNull LogoutEvent logoutEvent) throws Exception {
                onFinish();
            }
        });
        RxBus.getInstance().toObservable(BusEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<BusEvent>() {
            @Override
            public void accept(@NonNull BusEvent busEvent) throws Exception {
                onFinish();
            }
        });
    }


    /**
     * The click wiring for both ids lives in CommunityAllFragment_ViewBinding. tvListMode opens
     * the community list dialog. tvTitle opens the centred community, and is guarded so an empty
     * banner does nothing.
     */
    @OnClick({R.id.tvListMode, R.id.tvTitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvListMode:
                AllCommunityDialogFragment fragment = AllCommunityDialogFragment.newInstance(0);
                fragment.show(getFragmentManager(), AllCommunityDialogFragment.class.getSimpleName());
                break;
            case R.id.tvTitle:
                if (bannerAdapter != null && bannerAdapter.getItemCount() > 0) {
                    int realPosition = bannerWrapper.getRealPosition(bannerScrollView.getCurrentItem());

                    Community community = bannerAdapter.getItem(realPosition);
                    ActivityNavigator.openCommunity(getContext(), community.getCommunityId());
                }
                break;
        }

    }


    /**
     * 重新加载数据
     */
    @Override
    public void onFinish() {
        // onFinish is the one reload entry point, shared by refresh, empty-state retry, logout and
        // bus events. It restarts from the full community list.
        LogUtils.logErrorWithPackageTag("---getTask");
        classifyPresenter.loadCategories();
    }

    //banner切换到某个位置时更新当前社区信息
    private void onBannerSelected(Community community) {
        bindCommunity(community);
        if (pendingOpen) {
            if (community != null) {
                ActivityNavigator.openCommunity(getActivity(), community.getCommunityId());
            }
            pendingOpen = false;
        }
    }

    /**
     * Inner class, so each item uses the fragment's context. Each community becomes one banner
     * card showing its cover with rounded corners and a placeholder.
     */
    private class BannerAdapter extends BaseQuickAdapter<Community, BaseViewHolder> {
        private BannerAdapter(@Nullable List<Community> data) {
            super(R.layout.recycler_item_community_banner, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Community item) {
            bindBanner(helper, item);
        }

        protected void bindBanner(BaseViewHolder holder, Community community) {
            ImageView imageView = holder.itemView.findViewById(R.id.image);
            GlideUtils.loadRounded(imageView, community.getCover(), R.drawable.place_holder_default_post);
        }
    }

    /**
     * 获取用户所有社区，获取到后默认选择第一个，进行tags等信息的展示，
     * 并且需要获取第一个的专题进行展示
     */
    @Override
    public void showTopic(CommunityList rootObject) {
        // The status layout is switched away from loading as soon as any result arrives. When
        // there are communities, the first one is bound and its topics are requested before the
        // banner data is replaced. With a null or empty list, only the banner data changes.
        ViewUtils.showState(statusLayout, 3);
        if (rootObject != null) {
            if (rootObject.getCommunities() != null && !rootObject.getCommunities().isEmpty()) {
                bindCommunity(rootObject.getCommunities().get(0));
                classifyPresenter.loadCategoriesByGame(rootObject.getCommunities().get(0).getCommunityId());
            }
            bannerAdapter.setNewData(rootObject.getCommunities());
        }
    }

    /**
     * 获取到某个特定游戏的专题，需要根据游戏id更新缓存
     */
    @Override
    public void showTopics(List<Topic> topics) {
        // Topics are matched to their community through the first topic's communityId. An empty or
        // null result clears the list whichever community is centred.
        if (topics != null && topics.size() > 0) {
            int communityId = topics.get(0).getCommunityId();
            // A probe Community that carries only the id. indexOf finds the cached entry only if
            // Community.equals treats two communities with the same id as equal.
            Community tempCommunity = new Community();
            tempCommunity.setCommunityId(communityId);
            List<Community> communities = bannerAdapter.getData();
            int index = communities.indexOf(tempCommunity);
            if (index != -1) {
                //更新缓存
                Community rightParam = communities.get(index);
                rightParam.setHotTopics(topics);
            }
            //更新当前展开的数据
            int realPosition = bannerWrapper.getRealPosition(bannerScrollView.getCurrentItem());
            Community data = communities.get(realPosition);
            if (data != null) {
                topicAdapter.setNewData(communities.get(realPosition).getHotTopics());
            }
        } else {
            topicAdapter.setNewData(null);
        }
    }

    /**
     * 将社区信息设置到当前View上，此处的community可能为空
     */
    private void bindCommunity(Community community) {
        if (community != null) {
            tvTitle.setText(community.getName());

            if (community.getPlatforms() != null && community.getPlatforms().size() > 0) {
                // Platform tags are joined with "/", for example ["PC", "PS4"] becomes "PC/PS4".
                // When the list is null or empty, tvPlatform is cleared.
                String tags = "";
                for (int i = 0; i < community.getPlatforms().size(); i++) {
                    if (i == 0) {
                        tags = community.getPlatforms().get(i).getTag();
                    } else {
                        tags += ("/" + community.getPlatforms().get(i).getTag());
                    }
                }
                tvPlatform.setText(tags);
            } else {
                tvPlatform.setText("");
            }

            if (community.getTags() != null && community.getTags().size() > 0) {
                // Same "/" joining as the platforms. tvType is cleared when there are
                // no tags.
                String tags = "";
                for (int i = 0; i < community.getTags().size(); i++) {
                    if (i == 0) {
                        tags = community.getTags().get(i).getTag();
                    } else {
                        tags += ("/" + community.getTags().get(i).getTag());
                    }
                }
                tvType.setText(tags);
            } else {
                tvType.setText("");
            }

            setBottomColor(community.getColorValue());
            container.setBackgroundColor(community.getColorValue());
            // Cached hot topics are shown directly. Otherwise a request is sent, and its answer
            // reaches showTopics, which fills the cache so the next selection of this community
            // skips the request.
            if (community.getHotTopics() != null && community.getHotTopics().size() > 0) {
                topicAdapter.setNewData(community.getHotTopics());
            } else {
                //加载该社区的专题
                classifyPresenter.loadCategoriesByGame(community.getCommunityId());
            }
            ivCover.setBackgroundColor(community.getColorValue());
            GlideUtils.loadUrl(ivCover, community.getBackdrop());
        }
    }

    @Override
    public void startSplash() {
        // Hides the pull-to-refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A badge tap from a BadgeAdapter opens that badge's MedalInfo in a dialog. All other
        // child clicks on topic rows go to the shared community handler, with likePresenter for
        // likes.
        switch (view.getId()) {
            case R.id.ivBadge:
                if (adapter instanceof BadgeAdapter) {
                    BadgeAdapter badgeAdapter = (BadgeAdapter) adapter;
                    DialogOtherBadge badge = DialogOtherBadge.newInstance((MedalInfo) badgeAdapter.getItem(position));
                    badge.show(getFragmentManager(), DialogOtherBadge.class.getSimpleName());
                }
                break;
            default:
                ViewUtils.handleCommunityItemClick(getActivity(), topicAdapter, view, position, getFragmentManager(), likePresenter);
                break;
        }
    }

    /**
     * 点赞后播放动画，动画结束时更新本地的点赞状态和点赞数
     */
    @Override
    public void onItemClick2(int position, View tapItem) {
        // Lottie is shown over the heart while it plays. Only the local Topic is updated here, and
        // only when the animation ends.
        Topic likeTopic = topicAdapter.getItem(position);
        LottieAnimationView lottie = tapItem.findViewById(R.id.lottie);
        ImageView ivHeart = tapItem.findViewById(R.id.ivHeart);
        lottie.setVisibility(View.VISIBLE);
        ivHeart.setVisibility(View.INVISIBLE);
        lottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener removes itself first so repeated likes on the same row do not pile
                // up listeners. The like state and count then change together, and the whole list
                // is redrawn.
                lottie.removeAnimatorListener(this);
                lottie.setVisibility(View.GONE);
                ivHeart.setVisibility(View.VISIBLE);
                ivHeart.setImageResource(R.drawable.ic_heart_like);
                likeTopic.setAppreciateStatus(1);
                likeTopic.setAppreciate(likeTopic.getAppreciate() + 1);
                topicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottie.playAnimation();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that CommunityAllFragment_ViewBinding looks up.
        return R.layout.fragment_all_community;
    }
}
