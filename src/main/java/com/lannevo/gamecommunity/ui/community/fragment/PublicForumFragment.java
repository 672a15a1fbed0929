/*
 * Shows the topics of one forum inside one community as a paged, pull-to-refresh list, with an
 * EmptyView for the loading, error and restricted-access states. Pull-to-refresh, load-more and
 * RefreshEvent3 bus events all adjust page and then call onFinish, which asks ForumTopicPresenter
 * for 10 topics of that page. The presenter answers through the ClassifyView callbacks:
 * showClassifies with data, showCategory with a failure status, and showEmptyState, hideEmptyState
 * or startSplash in the other cases. The networkError flag is shared by the success and failure
 * paths so that a LoadingEvent is posted only when the outcome flips. initViewsWithRoot creates
 * the adapter, presenters and empty view, and the later callbacks rely on those.
 */
package com.lannevo.gamecommunity.ui.community.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdLoader;
import com.lannevo.gamecommunity.ads.base.BaseExpressAdHandler;
import com.lannevo.gamecommunity.event.LoadingEvent;
import com.lannevo.gamecommunity.event.RefreshEvent3;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.community.TopicDetailActivity;
import com.lannevo.gamecommunity.ui.community.adapter.TopicAdapter;
import com.lannevo.gamecommunity.ui.community.presenters.ForumTopicPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.ForumTopicPresenterImpl;
import com.lannevo.gamecommunity.ui.community.view.ClassifyView;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.dialog.DialogOtherBadge;
import com.lannevo.gamecommunity.ui.share.presenter.ItemClickListener;
import com.lannevo.gamecommunity.ui.share.presenter.ViewActionListener;
import com.lannevo.gamecommunity.ui.share.presenter.impl.LikeViewPresenterImpl;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public class PublicForumFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, ClassifyView, ItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initViewsWithRoot; onFinish and the contact-admin button use it to load topics
     * and apply for forum access.
     */
    private ForumTopicPresenter topicPresenter;

    /**
     * Handed to the shared item-click helper for child-view clicks on topics.
     */
    private ViewActionListener likePresenter;

    /**
     * One-based page number. Refreshes and RefreshEvent3 reset it to 1, load-more raises it by
     * one, and startSplash is the only place that can lower it.
     */
    private int page = 1;

    private int communityId;

    private int forumId;

    TopicAdapter topicAdapter;

    private EmptyView emptyView;

    /**
     * The list given to the adapter when it is built; it stays null unless updateTopics ran before
     * the view was created.
     */
    private List<Topic> topics;

    /**
     * The two ids go into the fragment arguments under the keys that initViewsWithRoot reads back.
     */
    public static PublicForumFragment newInstance(int communityId, int forumId) {
        PublicForumFragment fragment = new PublicForumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("communityId", communityId);
        bundle.putInt("forumId", forumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViewsWithRoot(View view) {
        // Any string posted on the bus is treated as a topic index: the first topic whose
        // getTopicIndex equals it is removed, and the list is redrawn even if nothing matched.
        RxBus.subscribeString(this, new RxBus.TextListener() {
            @Override
            public void onText(String value) {
                Iterator<Topic> iterator = topicAdapter.getData().iterator();
                while (iterator.hasNext()) {
                    if (value.equals(iterator.next().getTopicIndex())) {
                        iterator.remove();
                        break;
                    }
                }
                topicAdapter.notifyDataSetChanged();
            }
        });

        subscribeRefreshEvents();

        communityId = getArguments().getInt("communityId");

        forumId = getArguments().getInt("forumId");

        topicPresenter = new ForumTopicPresenterImpl(this, this);

        likePresenter = new LikeViewPresenterImpl(this, this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The anonymous subclass sets the inherited useCacheOnly flag each time placeholders are
        // created, before delegating to the base implementation.
        topicAdapter = new TopicAdapter(topics, false) {
            @Override
            protected List<Topic> createPlaceholders() {
                useCacheOnly = true;
                return super.createPlaceholders();
            }
        };

        emptyView = new EmptyView(getContext());
        emptyView.setTag(this);
        ViewUtils.showState(emptyView, 5);
        topicAdapter.setEmptyView(emptyView);

        topicAdapter.setOnItemChildClickListener(this);

        // Tapping a row opens TopicDetailActivity with the tapped topic passed as a Parcelable.
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Topic topic = topicAdapter.getItem(position);
                ActivityNavigator.startActivityWithParcelable(PublicForumFragment.this, TopicDetailActivity.class, topic);
            }
        });
        recyclerView.setAdapter(topicAdapter);

        // Posting defers the sizing until the list is laid out. The empty view's height becomes
        // the display height minus 250dp; for example, a 1920 px display at density 3 gives 1920 −
        // 750 = 1170 px.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the views were unbound, in which case recyclerView is
                // null and nothing is sized.
                if (recyclerView == null) return;
                ViewGroup.LayoutParams params = emptyView.getLayoutParams();

                params.height = DisplayUtils.getDisplayHeight(getContext()) - DisplayUtils.dpToPxSystem(250.0F);

                emptyView.setLayoutParams(params);
            }
        });
    }

    /**
     * Replaces the shown list at once if the adapter exists; otherwise the list is kept and handed
     * to the adapter when initViewsWithRoot builds it.
     */
    public void updateTopics(List<Topic> topics) {
        this.topics = topics;
        if (topicAdapter != null) {
            topicAdapter.setNewData(this.topics);
        }
    }

    public void setScrollEnabled(boolean enabled) {
        // Does nothing once the view has been unbound. stopNestedScroll runs only when disabling.
        if (recyclerView == null) return;
        if (!enabled) {
            recyclerView.stopScroll();
            recyclerView.stopNestedScroll();
        }
        ViewCompat.setNestedScrollingEnabled(recyclerView, enabled);
    }

    /**
     * Reloads the first page whenever a RefreshEvent3 is posted, handling it on the main thread.
     * AutoDispose ends the subscription at ON_DESTROY, so events stop reaching a destroyed
     * fragment.
     */
    private void subscribeRefreshEvents() {
        RxBus.getInstance()
                .toObservable(RefreshEvent3.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<RefreshEvent3>() {
                    @Override
                    public void accept(RefreshEvent3 event) throws Exception {
                        page = 1;
                        onFinish();
                    }
                });
    }

    /**
     * Single entry point for every load; it always requests the current page with a page size of
     * 10.
     */
    @Override
    public void onFinish() {
        topicPresenter.loadForumTopics(communityId, forumId, page, 10);
    }

    /**
     * This overload only scrolls back to the top and starts no request; reloading happens in
     * onRefresh(RefreshLayout).
     */
    @Override
    public void onRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request is sent, so the request asks for the next page.
        page++;
        onFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        onFinish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_public_forum;
    }

    @Override
    public void showClassifies(List<Topic> topics) {
        // After a failed load, the first success clears the flag and posts LoadingEvent(true)
        // once.
        if (networkError) {
            networkError = false;
            RxBus.getInstance().post(new LoadingEvent(true));
        }

        emptyView.showState(2);
        // A finishLoading result of 1 replaces the adapter's list with this batch, and any other
        // result appends the batch.
        int result = ViewUtils.finishLoading(smartRefreshLayout, page, topics);
        if (result == 1) {
            topicAdapter.setNewData(topics);
        } else {
            topicAdapter.addData(topics);
        }

        // When shareType is 0, one medium express ad is requested with the current item count.
        // placeAd inserts a type-10 Topic carrying the ad straight into the adapter's backing list
        // at the given position.
        if (ShareConfig.shareType == 0) {
            AdLoader.loadMediumExpressAds(getActivity(), 1, topicAdapter.getData().size(), new BaseExpressAdHandler(topicAdapter) {
                @Override
                public void placeAd(TTNativeExpressAd topicNativeExpressAd, int position) {
                    Topic topic = new Topic();
                    topic.setType(10);
                    topic.setAd(topicNativeExpressAd);
                    topicAdapter.getData().add(position, topic);
                }
            });
        }
    }

    /**
     * True from a failure callback until the next success. For example, two failures in a row post
     * LoadingEvent(false) only once.
     */
    private boolean networkError;

    public boolean isNetworkError() {
        return networkError;
    }

    @Override
    public void showCategory(int status, String text) {
        // Posts LoadingEvent(false) only on the change from success to failure.
        if (!networkError) {
            networkError = true;
            RxBus.getInstance().post(new LoadingEvent(false));
        }

        // If topics are already shown and no load is running, only state 3 is set. Otherwise the
        // placeholders are cleared and state 4 is set.
        if (!topicAdapter.isLoading() && !topicAdapter.getData().isEmpty()) {
            emptyView.showState(3);
        } else {
            topicAdapter.clearPlaceholders();
            emptyView.showState(4);
        }

        ViewUtils.finishLoading(smartRefreshLayout, page, null);

        // Status 210 and 211 show the VIP tip with no button action, 212 offers a contact-admin
        // button, and 213 shows the button as already applied. Any other status keeps the state
        // chosen above.
        switch (status) {
            case 210:
            case 211:
                ViewUtils.showEmptyForum(emptyView, text, getString(R.string.community_vip_tip), "", null);
                break;
            case 212:
                ViewUtils.showEmptyForum(emptyView, text, getString(R.string.community_vip_no_authority_tip), getString(R.string.contact_admin), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Applying needs a logged-in user; an empty user id sends the user to
                        // LoginActivity instead.
                        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                            ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                            return;
                        }
                        showDefaultLoadingDialog();
                        topicPresenter.applyForum(forumId);
                    }

                });
                break;
            case 213:
                disableApplyButton();
                ViewUtils.showEmptyForum(emptyView, text, getString(R.string.community_vip_no_authority_tip), getString(R.string.applied), null);
                break;
        }
    }

    /**
     * Closes the loading dialog opened by the contact-admin click and greys out that button as
     * applied.
     */
    @Override
    public void showEmptyState() {
        dismissLoadingDialog();
        disableApplyButton();
    }

    /**
     * Expects the empty view's current layout to contain R.id.btnRefresh; the button is greyed
     * out, disabled and relabelled.
     */
    private void disableApplyButton() {
        Button button = (Button) emptyView.findViewById(R.id.btnRefresh);
        button.setBackground(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.shape_enter_solid_gray));
        button.setEnabled(false);
        button.setText(getString(R.string.applied));
    }

    @Override
    public void hideEmptyState() {
        dismissLoadingDialog();
    }

    /**
     * Ends the refresh or load-more and, when finishLoading does not return 1, sets page to one
     * less than the result. For example, a result of 3 sets page to 2, so the next load-more asks
     * for page 3 again.
     */
    @Override
    public void startSplash() {
        dismissLoadingDialog();
        emptyView.showState(2);
        int result = ViewUtils.finishLoading(smartRefreshLayout, page, null);
        if (result != 1) {
            page = result - 1;
        }
    }

    /**
     * Plays the Lottie like animation in place of the heart icon. The topic is read by position at
     * click time, and that same object is updated when the animation ends.
     */
    @Override
    public void onItemClick2(int pos, final View lottieLayout) {
        dismissLoadingDialog();
        final Topic topic = topicAdapter.getItem(pos);
        final LottieAnimationView lottieView = (LottieAnimationView) lottieLayout.findViewById(R.id.lottie);
        final ImageView heartView = (ImageView) lottieLayout.findViewById(R.id.ivHeart);

        lottieView.setVisibility(View.VISIBLE);
        heartView.setVisibility(View.INVISIBLE);

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //加载动画完成后
                lottieView.removeAnimatorListener(this);
                if (topicAdapter == null || topic == null) return;
                lottieView.setVisibility(View.GONE);
                heartView.setVisibility(View.VISIBLE);
                heartView.setImageResource(R.drawable.ic_heart_like);
                topic.setAppreciateStatus(1);
                // Marks the topic as liked and adds one to its count, for example 4 becomes 5.
                topic.setAppreciate(topic.getAppreciate() + 1);

                topicAdapter.notifyDataSetChanged();

                topicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottieView.playAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 512 with RESULT_OK and a result intent is the only case that removes a
        // deleted topic from the list.
        if (requestCode == 512 && resultCode == Activity.RESULT_OK && data != null) {
            ViewUtils.removeDeletedTopic(topicAdapter, data);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An ivBadge click opens the badge dialog only when it comes from a BadgeAdapter; an
        // ivBadge click from any other adapter does nothing.
        if (view.getId() == R.id.ivBadge) {
            if (adapter instanceof BadgeAdapter) {
                MedalInfo badge = (MedalInfo) ((BadgeAdapter) adapter).getItem(position);
                DialogOtherBadge dialog = DialogOtherBadge.newInstance(badge);
                dialog.show(getFragmentManager(), DialogOtherBadge.class.getSimpleName());
            }
        } else {
            // Every other child view, such as the like button, goes to the shared community click
            // helper.
            ViewUtils.handleCommunityItemClick(getActivity(), topicAdapter, view, position, getFragmentManager(), likePresenter);
        }
    }
}
