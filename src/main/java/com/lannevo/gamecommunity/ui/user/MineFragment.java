package com.lannevo.gamecommunity.ui.user;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.AssetChangedEvent;
import com.lannevo.gamecommunity.event.AssetChangedEvent2;
import com.lannevo.gamecommunity.event.WebViewParams;
import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.model.comment.MessageCountEvent;
import com.lannevo.gamecommunity.model.MedalInfo;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.base.TranslateTitleWebViewActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.index.MyTopicActivity;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.message.MessageActivity;
import com.lannevo.gamecommunity.ui.message.persenter.NotReadMessagePresenter;
import com.lannevo.gamecommunity.ui.message.persenter.impl.NotReadMessagePresenterImpl;
import com.lannevo.gamecommunity.ui.message.callback.MessageDetailView;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.dialog.DialogOtherBadge;
import com.lannevo.gamecommunity.ui.share.dialog.MedalPopupView;
import com.lannevo.gamecommunity.ui.share.view.AppHeadView;
import com.lannevo.gamecommunity.ui.share.view.particle.BadgePopup;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.SimpleBanner;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.listener.BannerClickListener;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.textview.HiddenTextView;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;
import com.lannevo.gamecommunity.ui.user.dialog.SignedDialogFragment;
import com.lannevo.gamecommunity.ui.user.fragment.DailyTaskFragment;
import com.lannevo.gamecommunity.ui.user.presenter.UserInfoPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.GetUserInfoPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.ShareView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.anim.AnimHelper;
import com.lannevo.gamecommunity.utils.anim.BannerImageLoader;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Profile tab. Shows cached login state at once, then refreshes it from the presenters, hosts the
 * daily-task list and the badge row, and flies newly earned medals from the popup into that row.
 */
public class MineFragment extends BaseIndexFragment implements MessageDetailView, ShareView {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.headSpace)
    View headSpace;

    @BindView(R.id.llAsset)
    View llAsset;

    @BindView(R.id.tvAsset)
    HiddenTextView tvAsset;

    @BindView(R.id.clPartner)
    View clPartner;

    @BindView(R.id.tvPartnerRate)
    TextView tvPartnerRate;

    @BindView(R.id.tvScore)
    TextView tvScore;

    @BindView(R.id.tvPublish)
    TextView tvPublish;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvVerify)
    TextView tvVerify;

    @BindView(R.id.ivAvatar)
    AppHeadView ivAvatar;

    @BindView(R.id.tvLogin)
    TextView tvLogin;

    @BindView(R.id.ivSetting)
    ImageView ivSetting;

    @BindView(R.id.ivMessage)
    ImageView ivMessage;

    @BindView(R.id.bannerLayout)
    SimpleBanner banner;

    @BindView(R.id.badgeRecyclerView)
    RecyclerView badgeRecyclerView;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.flServer)
    View flServer;

    @BindView(R.id.flHeadView)
    View flHeadView;

    private MedalPopupView medalDialog;
    private BadgeAdapter badgeAdapter;
    private List<BannerItem> banners;
    private NotReadMessagePresenter messagePresenter;
    private UserInfoPresenter userInfoPresenter;
    private DailyTaskFragment dailyTaskFragment;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViewsWithRoot(View root) {
        super.initViewsWithRoot(root);
        // The collapsed toolbar keeps at least the status bar height, so the header never slides
        // under it.
        collapsingToolbarLayout.setMinimumHeight(ViewUtils.getStatusBarHeight());
        ViewUtils.setStatusBarHeight(headSpace);
        // Show a score of 0 until the first user info arrives.
        tvScore.setText(getString(R.string.mine_score, String.valueOf(0)));
        medalDialog = new MedalPopupView(getContext());
        SpannableString spannableString = new SpannableString("开通最高可享 35% 返佣");
        // Offsets index into the literal text: 6–9 covers " 35" and 6–10 covers " 35%". So the
        // percent sign is enlarged but keeps the default colour. Recount both ranges if the text
        // changes.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F5D09A")), 6, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.1f), 6, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPartnerRate.setText(spannableString);

        initViews();

        // Both RxBus subscriptions are disposed at ON_DESTROY, so their callbacks can touch the
        // bound views until then.
        RxBus.getInstance().toObservable(AssetChangedEvent2.class).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<AssetChangedEvent2>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<AssetChangedEvent2>() {
                    @Override
                    public void accept(AssetChangedEvent2 event) {
                        tvAsset.setHidden(AppSettings.getInstance().isAssetHidden());
                    }
                });

        // Banner pages advance every 4000 ms. The list starts empty and is filled by
        // showShareItems.
        banner.setDelayTime(4000);
        banner.setImages((List) null)
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(new BannerClickListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // The click position is checked against the list last passed to
                        // showShareItems. A null list, or a click beyond its end, does nothing.
                        if (banners == null || banners.size() <= position)
                            return;
                        BannerItem item = banners.get(position);
                        if (item == null || TextUtils.isEmpty(item.getUrl())) {
                            return;
                        }
                        EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_mine_ad_id), item.getUrl());
                        // needLogin wins over every URL rule. Such items open login rather than
                        // their own page.
                        if (item.isLoginRequired()) {
                            ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                        } else if (item.getUrl().contains("/App/User/luckDraw"))
                            ActivityNavigator.startActivityWithString(getContext(), TranslateTitleWebViewActivity.class, item.getUrl());
                        else {
                            // Only open type 1 passes title, description and image on to the web
                            // page. Every other value opens the bare URL.
                            if (item.getOpenType() == 1)
                                WebViewActivity.startWithBanner(getContext(), item.getUrl(), new WebViewParams(item.getTitle(), item.getDescription(), item.getImageUrl()));
                            else
                                ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, item.getUrl());
                        }
                    }
                })
                .start();
        messagePresenter = new NotReadMessagePresenterImpl(this, this);
        userInfoPresenter = new GetUserInfoPresenterImpl(this, this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // header background fades in as the bar collapses
                int alpha = Math.abs((int) ((float) Math.abs(i) / appBarLayout.getTotalScrollRange() * 255));
                if (alpha >= 0 && alpha <= 255) {
                    headSpace.setBackgroundColor(Color.parseColor(StringUtils.toColorString(Math.abs(alpha), "ffffff")));
                }
                // Pull-to-refresh works only when the bar is fully expanded and a user id is
                // stored. Logged-out users never get it.
                if (i == 0 && !TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.blue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads both this screen's user data and the child task list. The child
                // is skipped until its view has been created.
                onFinish();
                if (dailyTaskFragment != null && dailyTaskFragment.viewCreated) {
                    dailyTaskFragment.onFinish();
                }
            }
        });
        // The first paint comes from values cached in AppSettings. showUserInfo later overwrites
        // them with the server reply.
        boolean login = !TextUtils.isEmpty(AppSettings.getInstance().getUserId());
        if (login) {
            tvName.setVisibility(View.VISIBLE);
            tvVerify.setVisibility(View.VISIBLE);
            badgeRecyclerView.setVisibility(View.VISIBLE);
            tvName.setText(AppSettings.getInstance().getNickname());
            tvVerify.setText(AppSettings.getInstance().getAuthStatusText());
            // Verify status 1 gets the verified background. Any other value gets the failed one.
            tvVerify.setBackground(ContextCompat.getDrawable(getContext(), AppSettings.getInstance().getAuthStatus() == 1 ? R.drawable.shape_verify : R.drawable.shape_verify_failed));
            if (!TextUtils.isEmpty(AppSettings.getInstance().getAvatar())) {
                ivAvatar.loadAvatar(AppSettings.getInstance().getAvatar(), R.drawable.ic_mine_default_head);
                // The crown needs the cached UserInfo object. Without it the crown is left as it
                // is.
                if (AppSettings.getInstance().getUser() != null) {
                    ivAvatar.setCrownVisible(AppSettings.getInstance().getUser().isSuper());
                }
            }
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            badgeRecyclerView.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvVerify.setVisibility(View.GONE);
            clPartner.setVisibility(View.GONE);
            ivAvatar.setCrownVisible(View.VISIBLE);
        }
        // The daily-task list is placed into contentFragment, replacing whatever the container
        // held before.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        dailyTaskFragment = DailyTaskFragment.newInstance(0);
        fragmentTransaction.replace(R.id.contentFragment, dailyTaskFragment);
        fragmentTransaction.commit();
        ViewUtils.setStatusBarHeight(space);
        // The asset row and the partner card appear only when ShareConfig.shareType is 0. The
        // asset-event handler below evaluates this again.
        llAsset.setVisibility(ShareConfig.shareType == 0 ? View.VISIBLE : View.GONE);
        clPartner.setVisibility(ShareConfig.shareType == 0 ? View.VISIBLE : View.GONE);
        RxBus.getInstance().toObservable(AssetChangedEvent.class).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<AssetChangedEvent>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<AssetChangedEvent>() {
            @Override
            public void accept(AssetChangedEvent assetChangedEvent) {
                llAsset.setVisibility(ShareConfig.shareType == 0 ? View.VISIBLE : View.GONE);
                clPartner.setVisibility(ShareConfig.shareType == 0 ? View.VISIBLE : View.GONE);
                // After an asset change, user info is reloaded so the amounts shown follow the new
                // state.
                onFinish();
            }
        });
        //init adapter
        initBadgeList();
    }

    private void initBadgeList() {
        // Starts with no data. Badges come from showUserInfo, addBadges and replaceBadges.
        badgeAdapter = new BadgeAdapter(null, DisplayUtils.dpToPxSystem(30.0F), DisplayUtils.dpToPxSystem(24.0F));
        badgeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (baseQuickAdapter instanceof BadgeAdapter) {
                    MedalInfo medalInfo = ((BadgeAdapter) baseQuickAdapter).getItem(i);
                    DialogOtherBadge.newInstance(medalInfo).show(getChildFragmentManager(), DialogOtherBadge.class.getSimpleName());
                }
            }
        });
        badgeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        badgeRecyclerView.setAdapter(badgeAdapter);
        DividerBuilder.with(getContext()).size(DisplayUtils.dpToPxSystem(5.0F)).horizontal().build().addTo(badgeRecyclerView);
        medalDialog.setOnViewChangeListener(new MedalPopupView.OnMedalChangeListener() {
            @Override
            public void onMedalChanged(View view, MedalInfo medalInfo) {
                // Finds the row of the medal chosen in the popup. The fly-in animation runs only
                // if that row has a view holder.
                int position = badgeAdapter.getData().indexOf(medalInfo);
                final BaseViewHolder viewHolder = (BaseViewHolder) badgeRecyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    // The delayed step waits exactly as long as the flying animation returns.
                    int duration = AnimHelper.animateFlyingIcons(getContext(), view, viewHolder.itemView, 10);
                    medalDialog.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The medal at the captured position is read again after the delay.
                            // Status 0 is set only once the icon has landed, then the popup moves
                            // to its next medal if there is one.
                            MedalInfo medal = badgeAdapter.getItem(position);
                            if (medal != null) {
                                medal.setStatus(0);
                                badgeAdapter.notifyDataSetChanged();
                                if (medalDialog.hasNext()) {
                                    medalDialog.setCurrentPosition(medalDialog.getCurrentPosition() + 1);
                                    medalDialog.display(false, medalDialog.getCurrentPosition(), medalDialog.getMedals());
                                }
                            }
                        }
                    }, duration);
                }
                // The popup hides at once, whether or not an animation was started.
                medalDialog.hide();
            }
        });
    }

    /**
     * Reload entry point used by pull-to-refresh, the asset event and the resume hook below. It
     * requests both user info and the advertising.
     */
    @Override
    public void onFinish() {
        userInfoPresenter.loadUserInfo();
        userInfoPresenter.loadAdvertising();
    }

    @OnClick({R.id.tvVerify,
            R.id.topLayout,
            R.id.tvCheckPartner,
            R.id.flHead,
            R.id.ivMessage,
            R.id.ivSetting,
            R.id.llAsset,
            R.id.flSign,
            R.id.llIntegral,
            R.id.flProject,
            R.id.flServer,
            R.id.flBadge,
            R.id.llPublish,
            R.id.llInvite})
    public void onClick(View view) {
        // Every target except ivSetting and flServer first requires a stored user id. Without one,
        // the login screen opens and no event is tracked.
        switch (view.getId()) {
            case R.id.tvVerify:
            case R.id.flHead:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                // Verify status 0 opens the verification form. Any other status opens the status
                // page.
                if (AppSettings.getInstance().getAuthStatus() == 0)
                    ActivityNavigator.startActivity(getContext(), VerifyActivity.class);
                else
                    ActivityNavigator.startActivity(getContext(), VerifyStatusActivity.class);
                break;
            case R.id.topLayout:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_profile));
                ActivityNavigator.startActivity(getContext(), PersonalFileActivity.class);
                break;
            case R.id.tvCheckPartner:
                //开通合伙人显示
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                ActivityNavigator.startActivity(getContext(), MineTeamActivity.class);
                break;
            case R.id.flBadge:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_badge));
                ActivityNavigator.startActivityWithString(getContext(), TranslateTitleWebViewActivity.class, ApiUrls.medalUrl);
                break;
            case R.id.flSign:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_sign));
                // Sign-in 0 opens the sign dialog. Any other value shows the already-signed
                // dialog.
                if (AppSettings.getInstance().getUser().getSignin() == 0) {
                    ViewUtils.showSignDialog(getContext(), getChildFragmentManager());
                } else {
                    SignedDialogFragment.newEmptyInstance()
                            .show(getChildFragmentManager(), SignedDialogFragment.class.getSimpleName());
                }
                break;
            case R.id.ivMessage:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_message));
                ActivityNavigator.startActivity(getActivity(), MessageActivity.class);
                break;
            case R.id.ivSetting:
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_setting));
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.llAsset:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_asset));
                // The asset row switches tabs only when hosted by MainActivity. Elsewhere the tap
                // is tracked and nothing else happens.
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).selectThirdTab();
                break;
            case R.id.llIntegral:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_integral));
                ActivityNavigator.startActivity(getContext(), IntegralActivity.class);
                break;
            case R.id.flProject:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_support));
                ActivityNavigator.startActivity(getContext(), MineProjectActivity.class);
                break;
            case R.id.flServer:
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_contact_server));
                ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, ApiUrls.serviceUrl);
                break;
            case R.id.llPublish:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                ActivityNavigator.startActivity(getActivity(), MyTopicActivity.class);
                break;
            case R.id.llInvite:
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                // The invite page URL is the base invite URL followed by the current user id.
                ActivityNavigator.startActivityWithString(getContext(), TranslateTitleWebViewActivity.class, ApiUrls.inviteUserUrl + AppSettings.getInstance().getUserId());
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_invite));
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The refresh spinner stops on every reply, including a null one.
        swipeRefreshLayout.setRefreshing(false);
        // A null user is treated as logged out, and the screen falls back to zeros and the default
        // avatar.
        if (userInfo != null) {
            swipeRefreshLayout.setEnabled(true);
            // Stored first, because the following lines read nickname, avatar and verify text back
            // from AppSettings.
            AppSettings.getInstance().updateUser(userInfo);
            tvName.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            badgeRecyclerView.setVisibility(View.VISIBLE);
            tvVerify.setVisibility(View.VISIBLE);
            ivAvatar.loadAvatar(AppSettings.getInstance().getAvatar(), R.drawable.ic_mine_default_head);
            ivAvatar.setCrownVisible(userInfo.isSuper());
            tvName.setText(AppSettings.getInstance().getNickname());
            tvVerify.setText(AppSettings.getInstance().getAuthStatusText());
            tvVerify.setBackground(ContextCompat.getDrawable(getContext(), AppSettings.getInstance().getAuthStatus() == 1 ? R.drawable.shape_verify : R.drawable.shape_verify_failed));
            tvScore.setText(getString(R.string.mine_score, String.valueOf(userInfo.getUsableIntegral())));
            // keep the list unchanged while the medal popup is showing
            if (null == medalDialog || !medalDialog.isAttached()) {
                badgeAdapter.setNewData(userInfo.getMedal());
            }
            tvPublish.setText(String.valueOf(userInfo.getTopic()));
            // Currency "CNY" shows the assets value. Any other currency shows the USDT amount.
            boolean isCnyType = "CNY".equals(AppSettings.getInstance().getCoinType());
            tvAsset.setText(StringUtils.formatNumber(isCnyType ? userInfo.getAssets() : userInfo.getAssetsUsdt()));
            tvAsset.setHidden(AppSettings.getInstance().isAssetHidden());
            // Each load that reports sign-in 0 opens the sign dialog again, not only the first
            // one.
            if (userInfo.getSignin() == 0)
                ViewUtils.showSignDialog(getActivity(), getChildFragmentManager());
        } else {
            swipeRefreshLayout.setEnabled(false);
            ivAvatar.loadAvatarRes(R.drawable.ic_mine_default_head);
            ivAvatar.setCrownVisible(0);
            tvName.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            badgeRecyclerView.setVisibility(View.GONE);
            tvVerify.setVisibility(View.GONE);
            badgeAdapter.setNewData(null);
            tvScore.setText(getString(R.string.mine_score, String.valueOf(0)));
            tvPublish.setText(String.valueOf(0));
            tvAsset.setText(String.valueOf(0));
            tvAsset.setHidden(false);
        }
    }

    @Override
    public void showShareItems(List<BannerItem> shareItems) {
        // A null or empty list hides the banner and keeps the previous items for click lookups.
        if (shareItems == null || shareItems.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        banners = shareItems;
        banner.update(shareItems);
    }

    @Override
    public void startSplash() {
        // Stop the spinner before leaving for the splash screen.
        swipeRefreshLayout.setRefreshing(false);
        super.startSplash();
    }

    /**
     * medalInfos must be non-null and allow removal, because merged entries are removed through
     * its iterator.
     */
    public void addBadges(List<MedalInfo> medalInfos) {
        // The copy is taken before the loop removes anything. The popup therefore shows every
        // incoming medal, while only the remaining ones are appended.
        List<MedalInfo> showMedals = new ArrayList<>(medalInfos);
        List<MedalInfo> medalInfos2 = badgeAdapter.getData();
        for (Iterator<MedalInfo> tIterator = medalInfos.iterator(); tIterator.hasNext(); ) {
            MedalInfo dst = tIterator.next();
            // Status 4 marks a medal as new. The medal change listener resets it to 0 after the
            // fly-in.
            dst.setStatus(4);
            for (int j = 0; j < medalInfos2.size(); j++) {
                MedalInfo src = medalInfos2.get(j);
                // An incoming medal that meets an existing entry with the same non-zero group id
                // updates that entry's status and level instead of being appended.
                if (dst.getGroupId() != 0 && src.getGroupId() == dst.getGroupId()) {
                    src.setStatus(dst.getStatus());
                    src.setLevel(dst.getLevel());
                    tIterator.remove();
                    break;
                }
            }
        }
        List<MedalInfo> real = new ArrayList<>(medalInfos);
        badgeAdapter.addData(real);
        medalDialog.show(showMedals);
    }


    public void replaceBadges(List<MedalInfo> medalInfos) {
        // A null list does nothing, not even expanding the bar or refreshing the tasks.
        if (null == medalInfos)
            return;
        // Expanding the bar brings the badge row into view, so the flying animation has a visible
        // target.
        appBarLayout.setExpanded(true);
        if (dailyTaskFragment != null) {
            dailyTaskFragment.onRefresh();
        }
        List<MedalInfo> showMedals = new ArrayList<>(medalInfos);
        List<MedalInfo> medalInfos2 = badgeAdapter.getData();
        for (Iterator<MedalInfo> tIterator = medalInfos.iterator(); tIterator.hasNext(); ) {
            MedalInfo dst = tIterator.next();
            dst.setStatus(4);
            for (int j = 0; j < medalInfos2.size(); j++) {
                MedalInfo src = medalInfos2.get(j);
                if (dst.getGroupId() != 0 && src.getGroupId() == dst.getGroupId()) {
                    src.setStatus(dst.getStatus());
                    src.setLevel(dst.getLevel());
                    tIterator.remove();
                    break;
                }
            }
        }
        List<MedalInfo> real = new ArrayList<>(medalInfos);
        badgeAdapter.addData(real);
        // Unlike addBadges, the popup starts at the first medal.
        medalDialog.showAt(0, showMedals);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-play stops here and restarts in onResume(), so it does not run while this code is
        // paused.
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
        // Each call reloads user info and the unread message count.
        this.onFinish();
        refreshMessageBadge();
    }

    public void refreshMessageBadge() {
        // Skipped until the message icon has been bound.
        if (ivMessage != null) {
            //获取消息
            messagePresenter.loadUnread();
        }
    }

    private BadgePopup messageBadge;

    @Override
    public void showMessageDetail(MessageCountEvent data) {
        showMessageCount(data.getCount());
    }

    private void showMessageCount(int count) {
        // The badge popup is created and bound to the message icon only once. Later calls just
        // update the number.
        if (messageBadge == null) {
            messageBadge = new BadgePopup(getActivity());
            messageBadge.setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setBadgeTextColor(Color.WHITE)
                    .setBadgeTextSize(6.0F, true)
                    .setBadgeBackgroundColor(Color.RED)
                    .setGravityOffset(-1.5f, -1.5f, false)
                    .setShowShadow(false);
            messageBadge.bindTarget(ivMessage);
        }
        messageBadge.setBadgeNumber(count);
    }

    public void onVisibilityChanged(boolean visible) {
        // Both showing and hiding reload the unread count.
        refreshMessageBadge();
    }
}
