/*
 * Shows the signed-in user's integral tasks as a sectioned list. Fixed rows come from resource
 * arrays, and server-supplied limited tasks are inserted ahead of them. On setup the fragment
 * builds the fixed list and subscribes to logout and bus events that reload it. It then asks the
 * task presenter for data, which comes back through showIntegralItems and showIntegralTask. Row
 * clicks are routed by row type, and for fixed rows by their offset after adapter.countFinished().
 * pendingRewardIndex carries the tapped reward row from the claim click to the reward callbacks
 * that clear it.
 */
package com.lannevo.gamecommunity.ui.user.fragment;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import android.arch.lifecycle.Lifecycle;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.Manifest;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdLoader;
import com.lannevo.gamecommunity.integral.IntegralItem;
import com.lannevo.gamecommunity.integral.IntegralTask;
import com.lannevo.gamecommunity.event.BusEvent;
import com.lannevo.gamecommunity.event.LogoutEvent;
import com.lannevo.gamecommunity.event.RefreshEvent;
import com.lannevo.gamecommunity.event.UserInfoChangedEvent;
import com.lannevo.gamecommunity.model.ListItem;
import com.lannevo.gamecommunity.retrofit.GameCommunityApi;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.http.ResultObserver;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.TranslateTitleWebViewActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.community.PostActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.dialog.DialogSettingTip;
import com.lannevo.gamecommunity.ui.share.view.decoration.sticky.SectionAdapter;
import com.lannevo.gamecommunity.ui.user.adapter.DailyTaskAdapter;
import com.lannevo.gamecommunity.ui.user.dialog.DialogTaskTipFragment;
import com.lannevo.gamecommunity.ui.user.dialog.SignedDialogFragment;
import com.lannevo.gamecommunity.ui.user.presenter.IntegralTaskPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.RewardPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.IntegralTaskPresenterImpl;
import com.lannevo.gamecommunity.ui.user.presenter.impl.RewardPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.EmptyView2;
import com.lannevo.gamecommunity.ui.user.view.IntegralView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DailyTaskFragment extends BaseFragment implements IntegralView, EmptyView2 {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds both the fixed rows and the limited rows; every callback below reads and mutates
     * adapter.getData() in place.
     */
    private DailyTaskAdapter adapter;
    private IntegralTaskPresenter taskPresenter;
    private RewardPresenter rewardPresenter;
    private SectionAdapter sectionAdapter;
    /**
     * -1 means no reward claim is pending. Cases 9 and 10 of the fixed-task click set it to the
     * tapped position, and showEmpty or showEmptyState2 reset it.
     */
    private int pendingRewardIndex = -1;
    /**
     * When greater than 0, several fixed-task buttons finish the host activity after acting. It
     * stays 0 when no arguments were set.
     */
    private int intentData;

    /**
     * The value is stored under "common_intent_data", the key initViewsWithRoot reads back with a
     * default of 0.
     */
    public static DailyTaskFragment newInstance(
            int intentData) {
        DailyTaskFragment fragment = new DailyTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("common_intent_data", intentData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily_task;
    }

    @Override
    public void initViewsWithRoot(View root) {
        if (getArguments() != null) {
            intentData = getArguments().getInt("common_intent_data", 0);
        }
        // Both presenters receive this fragment twice, once for each constructor argument.
        taskPresenter = new IntegralTaskPresenterImpl(this, this);
        rewardPresenter = new RewardPresenterImpl(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()
                , LinearLayoutManager.VERTICAL, false));
        // Must run before onFinish below, because the presenter callbacks index into the adapter
        // that initTaskList creates.
        initTaskList();
        // A logout reloads both task lists. AutoDispose ends this subscription at the fragment's
        // ON_DESTROY.
        RxBus.getInstance().toObservable(LogoutEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<LogoutEvent>() {
                    @Override
                    public void accept(LogoutEvent event) {
                        onFinish();
                    }
                });

        // Any BusEvent also triggers a full reload, with the same disposal rule.
        RxBus.getInstance().toObservable(BusEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<BusEvent>() {
                    @Override
                    public void accept(BusEvent event) {
                        onFinish();
                    }
                });
        // Initial load once the list and subscriptions are in place.
        onFinish();
    }

    @Override
    public void onFinish() {
        // Results arrive through showIntegralTask and showIntegralItems; showIntegralTask locates
        // the fixed rows from countFinished() at the moment it runs.
        taskPresenter.loadIntegralTasks();
        taskPresenter.loadMissions();
    }

    /**
     * Reads the three resource arrays in parallel by index, so tips and the resource array need at
     * least as many entries as titles. For example, with 11 titles, indices 0–8 get the daily-task
     * title and timestamp 1, while 9 and 10 get the community-reward title and timestamp 2.
     */
    private void initTaskList() {
        List listItems = new ArrayList();
        String[] titles = getResources().getStringArray(R.array.integral_task_title);
        String[] tips = getResources().getStringArray(R.array.integral_task_tip);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.integral_task_resource);
        for (int i = 0; i < titles.length; i++) {
            ListItem item = new ListItem();
            item.setSubtitle(titles[i]);
            item.setSummary(tips[i]);
            // The count field carries the row's drawable resource id, or 0 if the entry is not a
            // resource.
            item.setCount(typedArray.getResourceId(i, 0));
            // the last two entries belong to the community reward section
            if (i < titles.length - 2) {
                item.setTitle(getString(R.string.daily_task));
                item.setTimestamp(1L);
            } else {
                item.setTitle(getString(R.string.community_reward));
                item.setTimestamp(2L);
            }
            listItems.add(item);
        }
        // The TypedArray is released once all ids are copied out.
        typedArray.recycle();
        adapter = new DailyTaskAdapter(listItems);
        // The SectionAdapter is registered both as a touch listener and as an item decoration, so
        // taps on the drawn section headers arrive through onSectionClick.
        sectionAdapter = new SectionAdapter(adapter);
        recyclerView.addOnItemTouchListener(sectionAdapter);
        sectionAdapter.setOnSectionClickListener(new SectionAdapter.OnSectionClickListener() {
            @Override
            public void onSectionClick(int position) {
                // A negative position means the tap hit no row.
                if (position < 0) return;
                ListItem item = adapter.getData().get(position);
                // Only the community-reward header opens the reward-rules page. The match is made
                // against the localized title string that initTaskList assigned.
                if (item != null && item.getTitle().equals(
                        DailyTaskFragment.this.getString(R.string.community_reward))) {
                    EventTracker.trackEvent(getContext(),
                            getString(R.string.event_mine_integral_task_score_rule));
                    ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class,
                            ApiUrls.rewardUrl);
                }

            }
        });
        recyclerView.addItemDecoration(sectionAdapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                ListItem item = adapter.getItem(position);
                // Only limited (type 1) rows show a tip dialog on a plain row tap, and it displays
                // their summary.
                if (item.getType() == 1)
                    DialogTaskTipFragment.newInstance(item.getSummary())
                            .show(getChildFragmentManager(), DialogTaskTipFragment.class.getSimpleName());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                final ListItem item = adapter.getItem(position);
                // Type 1 rows are the server-supplied limited tasks; every other row is a fixed
                // task handled in the else branch.
                if (item.getType() == 1) {
                    switch (view.getId()) {
                        case R.id.flExpand:
                            // The expand control only toggles this row's expanded state in the
                            // adapter.
                            adapter.toggleExpanded(position);
                            break;
                        case R.id.tvTask:
                            // A row flagged as needing login sends the user to login and does
                            // nothing else.
                            if (item.isLoginRequired()) {
                                ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                                return;
                            }
                            // A total of 2 marks a reward-video task. It asks for READ_PHONE_STATE
                            // with request code 1 and loads the video only after the permission is
                            // granted.
                            if (item.getTotal() == 2) {
                                ((BaseActivity) getActivity()).requestPermissionsWithCallback(new BaseActivity.PermissionGrantedCallback() {
                                    @Override
                                    public void onPermissionGranted() {
                                        AdLoader.loadRewardVideo((BaseActivity) getActivity());
                                    }
                                }, 1,
                                        Manifest.permission.READ_PHONE_STATE);
                            } else {
                                EventTracker.trackEventWithLabel(getContext(),
                                        getString(R.string.event_mine_candy_name),
                                        item.getSubtitle());
                                // Rows with an empty detail URL are tracked but open nothing.
                                if (!TextUtils.isEmpty(item.getDetailUrl())) {
                                    // urls ending with "userid=" expect the current user id appended
                                    if (item.getDetailUrl().endsWith("userid=")) {
                                        // For example, a URL ending in "userid=" with user id "42"
                                        // opens as "…userid=42".
                                        ActivityNavigator.startActivityWithString(getContext(),
                                                WebViewActivity.class,
                                                item.getDetailUrl() + AppSettings.getInstance().getUserId());
                                    } else {
                                        ActivityNavigator.startActivityWithString(getContext(),
                                                WebViewActivity.class,
                                                item.getDetailUrl());
                                    }
                                }
                            }
                            break;
                    }
                } else
                    if (view.getId() == R.id.tvTask) {
                        if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                            ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                            return;
                        }
                        EventTracker.trackEventWithLabel(getContext(),
                                getString(R.string.event_mine_integral_doing_task_name),
                                item.getSubtitle());
                        // index among the fixed tasks, which follow the limited tasks
                        int order = position - adapter.countFinished();
                        switch (order) {
                            case 0:
                                // If the login reward is already claimed, the row is just marked
                                // done. Otherwise fetchHomeData is called, and on success it
                                // records the claim time and flag, then marks the row. The marker
                                // is position 1, the same field showIntegralTask fills from the
                                // login value.
                                if (AppSettings.getInstance().isLoginRewardClaimed()) {
                                    item.setPosition(1);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Disposal here is tied to the view lifecycle, so the success
                                    // callback cannot touch the adapter after the view is
                                    // destroyed.
                                    GameCommunityApi.getInstance().fetchHomeData()
                                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                                                    getViewLifecycleOwner(),
                                                    Lifecycle.Event.ON_DESTROY)))
                                            .subscribe(new ResultObserver<CommunityResponse>() {
                                                @Override
                                                public void onSuccess(CommunityResponse response) {
                                                    AppSettings.getInstance().markLoginRewardTime();
                                                    AppSettings.getInstance().setLoginRewardClaimed(true);
                                                    item.setPosition(1);
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                }
                                break;
                            case 1:
                                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                                    return;
                                }
                                // A signin of 0 opens the sign dialog. Otherwise the row's order
                                // is raised to 1 and the signed dialog is shown.
                                if (AppSettings.getInstance().getUser().getSignin() == 0) {
                                    ViewUtils.showSignDialog(getContext(), getChildFragmentManager());
                                } else {
                                    if (item.getOrder() == 0) {
                                        item.setOrder(1);
                                        adapter.notifyDataSetChanged();
                                    }
                                    SignedDialogFragment.newEmptyInstance()
                                            .show(getChildFragmentManager(), SignedDialogFragment.class.getSimpleName());
                                }
                                break;
                            case 2:
                                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                                    return;
                                }
                                // The invite page URL gets the current user id appended.
                                ActivityNavigator.startActivityWithString(getContext(), TranslateTitleWebViewActivity.class,
                                        ApiUrls.inviteUserUrl + AppSettings.getInstance().getUserId());
                                EventTracker.trackEvent(getContext(),
                                        getString(R.string.event_mine_invite));
                                break;
                            case 3:
                                // Opens the post screen, shows the loading state only if the host
                                // is MainActivity, and closes the host when intentData is greater
                                // than 0.
                                PostActivity.start(getActivity(), 0, 0, "");
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).showLoading();
                                }
                                if (intentData > 0) {
                                    getActivity().finish();
                                }
                                break;
                            case 4:
                                // Cases 4, 5, 7 and 8 post RefreshEvent codes 4, 5, 8 and 9, so
                                // from order 7 on the code is order plus one. Each then finishes
                                // the host when intentData is greater than 0.
                                RxBus.getInstance().post(new RefreshEvent(4));
                                if (intentData > 0) {
                                    getActivity().finish();
                                }
                                break;
                            case 5:
                                RxBus.getInstance().post(new RefreshEvent(5));
                                if (intentData > 0) {
                                    getActivity().finish();
                                }
                                break;
                             case 6:
                                 // The first share click shows the share setting tip once and
                                 // clears the flag. Later clicks post RefreshEvent(7) instead.
                                 if (AppSettings.getInstance().isFirstShareClick()) {
                                     DialogSettingTip.newInstanceWithShare(intentData, 1, 7)
                                             .show(getChildFragmentManager(), DialogSettingTip.class.getSimpleName());
                                     AppSettings.getInstance().clearFirstShareClick();
                                 } else {
                                     RxBus.getInstance().post(new RefreshEvent(7));
                                     if (intentData > 0) {
                                         getActivity().finish();
                                     }
                                 }
                                 break;
                            case 7:
                                RxBus.getInstance().post(new RefreshEvent(8));
                                if (intentData > 0) {
                                    getActivity().finish();
                                }
                                break;
                            case 8:
                                RxBus.getInstance().post(new RefreshEvent(9));
                                if (intentData > 0) {
                                    getActivity().finish();
                                }
                                break;
                            case 9:
                                // The position is recorded before the claim so the reward callback
                                // can zero this row. A rank of 0 means nothing is claimable, and
                                // the claim is skipped.
                                pendingRewardIndex = position;
                                ListItem item1 = adapter.getData().get(position);
                                if (item1.getRank() == 0) return;
                                EventTracker.trackEvent(getContext(),
                                        getString(R.string.event_mine_integral_receive_score));
                                rewardPresenter.claimTopicAppreciateReward();
                                break;
                            case 10:
                                pendingRewardIndex = position;
                                ListItem item2 = adapter.getData().get(position);
                                if (item2.getRank() == 0) return;
                                EventTracker.trackEvent(getContext(),
                                        getString(R.string.event_mine_integral_receive_score));
                                rewardPresenter.claimTopicCommentReward();
                                break;
                        }
                    }
            }
        });
        // The adapter is attached only after all of its listeners are set.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showIntegralTask(IntegralTask task) {
        if (task != null) {
            int order;
            List<ListItem> itemList = adapter.getData();
            // the fixed tasks start right after the limited tasks
            order = adapter.countFinished();
            itemList.get(order).setPosition(task.getLogin().getValue());
            itemList.get(order).setDetail(task.getLogin());
            itemList.get(++order).setOrder(task.getSignin());
            itemList.get(++order).setDetail(task.getInvite());
            // The invite row gets both the detail and an order taken from the invite status.
            itemList.get(order).setOrder(task.getInvite().getStatus());
            itemList.get(++order).setDetail(task.getTopic());
            itemList.get(++order).setDetail(task.getComment());
            itemList.get(++order).setDetail(task.getAppreciate());
            itemList.get(++order).setDetail(task.getShareTopic());
            itemList.get(++order).setDetail(task.getShareToken());
            itemList.get(++order).setDetail(task.getReadToken());
            itemList.get(++order).setRank(task.getTopicAppreciate());
            itemList.get(++order).setRank(task.getTopicComment());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showIntegralItems(List<IntegralItem> items) {
        List<ListItem> listItems = adapter.getData();
        for (Iterator<ListItem> ia = listItems.iterator(); ia.hasNext(); ) {
            ListItem item = ia.next();
            if (item.getType() == 1) {
                ia.remove();
            }
        }
        if(ShareConfig.shareType == 0) {
            List<ListItem> limits = new ArrayList<>();
            ListItem item;
            for (int index = 0; index < items.size(); index++) {
                item = new ListItem();
                item.setTitle(getString(R.string.limit_task));
                item.setTotal(items.get(index).getTotal());
                item.setOrder(items.get(index).getOrder());
                item.setUrl(items.get(index).getUrl());
                item.setSubtitle(items.get(index).getSubtitle());
                item.setDetailUrl(items.get(index).getDetailUrl());
                // The subtitle ends up holding the item's content, because this second setSubtitle
                // call replaces the value set earlier.
                item.setSubtitle(items.get(index).getContent());
                item.setSummary(items.get(index).getDescription());
                item.setType(1);
                limits.add(item);
            }
            // Prepends the limited rows in server order, ahead of the fixed rows, which shifts the
            // fixed rows by the number of items.
            listItems.addAll(0, limits);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startSplash() {
        dismissLoadingDialog();
    }

    @Override
    public void showEmptyState2() {
        dismissLoadingDialog();
        if (pendingRewardIndex != -1) {
            ListItem item = (ListItem) adapter.getItem(pendingRewardIndex);
            item.setRank(0);
            adapter.notifyDataSetChanged();
            pendingRewardIndex = -1;
            RxBus.getInstance().post(new UserInfoChangedEvent());
        }
        ToastUtils.showShort("领取评论奖励成功！");
    }

    @Override
    public void showEmpty() {
        dismissLoadingDialog();
        if (pendingRewardIndex != -1) {
            ListItem item = (ListItem) adapter.getItem(pendingRewardIndex);
            item.setRank(0);
            adapter.notifyDataSetChanged();
            pendingRewardIndex = -1;
            RxBus.getInstance().post(new UserInfoChangedEvent());
        }
        ToastUtils.showShort("领取点赞奖励成功！");
    }

    @Override
    public void onRefresh() {
        try {
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
