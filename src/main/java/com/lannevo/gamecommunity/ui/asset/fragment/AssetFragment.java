/*
 * Shows the user's wallet holdings as a list whose header holds an ad banner, the total amount, a
 * currency switch and a show/hide toggle. initViewsWithRoot builds the header and adapter.
 * onResume and pull-to-refresh both call onFinish, which asks the presenter for assets and
 * banners. The presenter answers through the WithdrawView callbacks (showAddressInfo, showRecords,
 * showEmptyState2, startSplash), which fill or hide the views. The display currency and the
 * visibility flags live in the AppSettings singleton: onClick writes them, and the header, the
 * rows and other subscribers read them. A scan button launches a ZXing capture, and
 * onActivityResult sends the scanned text either to a transfer screen or to account verification.
 */
package com.lannevo.gamecommunity.ui.asset.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.AssetChangedEvent2;
import com.lannevo.gamecommunity.event.WebViewParams;
import com.lannevo.gamecommunity.entity.detail.BannerItem;
import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.model.wallet.WalletAssets;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.QrCodeCaptureActivity;
import com.lannevo.gamecommunity.ui.adapter.BaseLoadingAdapter;
import com.lannevo.gamecommunity.ui.asset.AssetDetailActivity;
import com.lannevo.gamecommunity.ui.asset.TransferActivity;
import com.lannevo.gamecommunity.ui.asset.presenter.UserAssetPresenter;
import com.lannevo.gamecommunity.ui.asset.presenter.impl.UserAssetPresenterImpl;
import com.lannevo.gamecommunity.ui.asset.view.WithdrawView;
import com.lannevo.gamecommunity.ui.base.TranslateTitleWebViewActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.index.fragment.BaseIndexFragment;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.dialog.DialogTip;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.SimpleBanner;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.listener.BannerClickListener;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.ui.share.view.textview.HiddenTextView;
import com.lannevo.gamecommunity.ui.user.VerifyActivity;
import com.lannevo.gamecommunity.ui.user.VerifyStatusActivity;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.anim.BannerImageLoader;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * Serves as the presenter's WithdrawView and as the click listener for the header's switch and
 * option views and for the scan button.
 */
public class AssetFragment extends BaseIndexFragment implements View.OnClickListener, WithdrawView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * These header views sit in a separately inflated layout, so ButterKnife does not bind them;
     * initViewsWithRoot finds them by id.
     */
    SimpleBanner bannerView;
    TextView totalAssetDescView;
    HiddenTextView totalAssetView;
    TextView unitView;
    TextView switchView;
    ImageView optionView;

    private EmptyView emptyView;
    private AssetListAdapter assetAdapter;

    private UserAssetPresenter assetPresenter;
    /**
     * The last non-empty banner list, indexed by banner click positions. It stays null until the
     * first non-empty result arrives, so earlier clicks do nothing.
     */
    private List<BannerItem> adBanners;
    /**
     * The last non-null summary. It lets the currency switch redraw the total without a reload,
     * and while it is null the switch is ignored.
     */
    private WalletAssets assetSummary;

    public static AssetFragment newInstance() {
        return new AssetFragment();
    }

    @Override
    public void initViewsWithRoot(View mView) {
        super.initViewsWithRoot(mView);
        // Only pull-to-refresh is enabled; a refresh reloads both assets and banners through
        // onFinish.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onFinish();
            }
        });
        emptyView = new EmptyView(getContext());
        emptyView.setTag(this);
        assetPresenter = new UserAssetPresenterImpl(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        assetAdapter = new AssetListAdapter();
        View head = View.inflate(getContext(), R.layout.asset_head, null);
        bannerView = head.findViewById(R.id.bannerLayout);
        totalAssetView = head.findViewById(R.id.tvTotalAsset);
        totalAssetDescView = head.findViewById(R.id.tvTotalAssetDesc);
        unitView = head.findViewById(R.id.tvUnit);
        switchView = head.findViewById(R.id.tvSwitch);
        switchView.setOnClickListener(this);
        optionView = head.findViewById(R.id.ivAssetOption);
        optionView.setOnClickListener(this);
        bannerView.setDelayTime(4000);
        // The banner starts with no images; showRecords supplies them later through update().
        bannerView.setImages((List) null).setImageLoader(new BannerImageLoader())
                .setOnBannerListener(new BannerClickListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // Ignores clicks that arrive before banners load or whose position is past
                        // the end of the current list.
                        if (adBanners == null || adBanners.size() <= position) {
                            return;
                        }
                        BannerItem b = adBanners.get(position);
                        if (b == null || TextUtils.isEmpty(b.getUrl())) {
                            return;
                        }
                        EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_asset_ad_id), b.getUrl());
                        // A banner that needs login opens the login screen instead of its URL.
                        if (b.isLoginRequired()) {
                            ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                        } else {
                            // The URL is checked first, so a lucky-draw URL opens the
                            // translated-title web view whatever its openType. Otherwise openType
                            // 1 passes the share title, content and image along, and any other
                            // type opens a plain web view.
                            if (b.getUrl().contains("/App/User/luckDraw")) {
                                ActivityNavigator.startActivityWithString(getContext(), TranslateTitleWebViewActivity.class, b.getUrl());
                            } else if (b.getOpenType() == 1) {
                                WebViewActivity.startWithBanner(getContext(), b.getUrl(),
                                        new WebViewParams(b.getShareTitle(), b.getShareContent(), b.getShareImage()));
                            } else {
                                ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, b.getUrl());
                            }
                        }
                    }
                }).start();
        // The header shows the stored coin type, and the switch button offers the other one. For
        // example, a stored "CNY" gives a switch label of "USDT" and a unit of "≈￥". Any value
        // other than "CNY" is treated as the USDT side.
        totalAssetDescView.setText(getString(R.string.total_asset, AppSettings.getInstance().getCoinType()));
        switchView.setText("CNY".equals(AppSettings.getInstance().getCoinType()) ? "USDT" : "CNY");
        unitView.setText("CNY".equals(AppSettings.getInstance().getCoinType()) ? "≈￥" : "≈$");
        updateAssetVisibility(AppSettings.getInstance().isAppAssetVisible());
        assetAdapter.addHeaderView(head);
        assetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_mine_asset_coin_name),
                        assetAdapter.getItem(position).getSymbol());
                ActivityNavigator.startActivityWithParcelable(getContext(), AssetDetailActivity.class, assetAdapter.getItem(position));
            }
        });
        // The empty view is set after the header is added, so the header stays above the empty
        // state.
        assetAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(assetAdapter);
    }

    /**
     * Changes only the eye icon and the unit prefix; the total and row amounts are hidden through
     * HiddenTextView.setHidden.
     */
    private void updateAssetVisibility(boolean visible) {
        if (visible) {
            optionView.setImageResource(R.drawable.ic_asset_show);
            unitView.setVisibility(View.VISIBLE);
        } else {
            optionView.setImageResource(R.drawable.ic_asset_hide);
            unitView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_asset;
    }


    /**
     * Every call reloads assets and banners, and resumes banner auto-play. onPause() stops it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        onFinish();
        bannerView.startAutoPlay();
    }


    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopAutoPlay();
    }

    @Override
    public void onFinish() {
        // Two separate requests, each answered through its own callback.
        assetPresenter.loadUserAssets();
        assetPresenter.loadBanners();
    }

    @Override
    public void showAddressInfo(WalletAssets walletSummaryInfo) {
        // The spinner stops before the null check, so a null result still ends a pull-to-refresh.
        smartRefreshLayout.finishRefresh();
        if (walletSummaryInfo == null) {
            return;
        }
        this.assetSummary = walletSummaryInfo;
        emptyView.showState(3);
        // Picks getTotal in CNY mode and getTotalUsdt otherwise.
        boolean useCny = "CNY".equals(AppSettings.getInstance().getCoinType());
        totalAssetView.setText(StringUtils.formatNumber(useCny ? walletSummaryInfo.getTotal() : walletSummaryInfo.getTotalUsdt()));
        totalAssetView.setHidden(AppSettings.getInstance().isAssetHidden());
        assetAdapter.setNewData(walletSummaryInfo.getAssets());
        // setCnyMode calls notifyDataSetChanged, so the rows just loaded are rebound in the
        // current currency.
        assetAdapter.setCnyMode(useCny);
    }

    @Override
    public void showEmptyState2() {
        // Hides only the banner; the asset list is left as it is.
        bannerView.setVisibility(View.GONE);
    }


    @Override
    public void showRecords(List<BannerItem> bannerItemList) {
        // A null or empty result hides the banner but keeps the previous adBanners.
        if (bannerItemList == null || bannerItemList.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            adBanners = bannerItemList;
            bannerView.update(adBanners);
        }
    }

    @Override
    public void startSplash() {
        smartRefreshLayout.finishRefresh();
        // Removes the loading placeholder rows before the empty view shows its state.
        if (assetAdapter.isLoading()) {
            assetAdapter.clearPlaceholders();
        }
        emptyView.showState(4);
    }

    @OnClick({R.id.ivScan})
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Flips the stored visibility flag, then redraws the rows and the total (both read
        // isAssetHidden), updates the icon and posts AssetChangedEvent2 to other RxBus
        // subscribers.
        if (i == R.id.ivAssetOption) {
            boolean visible = AppSettings.getInstance().isAppAssetVisible();
            AppSettings.getInstance().setAppAssetVisible(!visible);
            assetAdapter.notifyDataSetChanged();
            totalAssetView.setHidden(AppSettings.getInstance().isAssetHidden());
            updateAssetVisibility(AppSettings.getInstance().isAppAssetVisible());
            RxBus.getInstance().post(new AssetChangedEvent2());
        } else if (i == R.id.tvSwitch) {
            // The switch does nothing until a summary has loaded, or while assets are set not
            // visible.
            if (assetSummary == null || !AppSettings.getInstance().isAppAssetVisible()) {
                return;
            }
            // Stores the new coin type in AppSettings, so later bindings and screens read it too.
            AppSettings.getInstance().setCoinType("CNY".equals(AppSettings.getInstance().getCoinType()) ? "USDT" : "CNY");
            boolean useCny = "CNY".equals(AppSettings.getInstance().getCoinType());
            totalAssetDescView.setText(getString(R.string.total_asset, AppSettings.getInstance().getCoinType()));
            switchView.setText("CNY".equals(AppSettings.getInstance().getCoinType()) ? "USDT" : "CNY");
            unitView.setText(useCny ? "≈ ¥" : "≈ $");
            // Triggers a full rebind, so every row's secondary amount matches the new currency.
            assetAdapter.setCnyMode(useCny);
            totalAssetView.setText(StringUtils.formatNumber(useCny ? assetSummary.getTotal() : assetSummary.getTotalUsdt()));
        } else if (i == R.id.ivScan) {
            // ivScan is wired through @OnClick in the binding class. The capture accepts all code
            // types with orientation locked, and its result comes back to onActivityResult.
            IntentIntegrator.forSupportFragment(this).setPrompt(getString(R.string.scan_qrcode)).setCaptureActivity(QrCodeCaptureActivity.class)
                    .setOrientationLocked(true)
                    .initiateScan(IntentIntegrator.ALL_CODE_TYPES);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // ZXing returns null for results that are not from its scan, and those are ignored here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the user cancelled the scan.
            if (result.getContents() == null) {
                ToastUtils.showShort(getString(R.string.cancel_scan));
            } else {

                // Only a verified account (status 1) may transfer to a scanned code
                if (AppSettings.getInstance().getAuthStatus() == 1) {
                    Intent in = new Intent(getContext(), TransferActivity.class);
                    // The scanned text is passed through StringUtils.extractAfterColon and sent to
                    // TransferActivity as "extra_id".
                    in.putExtra("extra_id", StringUtils.extractAfterColon(result.getContents()));
                    startActivity(in);
                } else {
                    DialogTip dialogTip = DialogTip.createWithConfirm(getString(R.string.cash_out_scan_tip), getString(R.string.go_verify));
                    dialogTip.setConfirmListener(new DialogTip.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Status 0 opens the verification form; any other status that is not 1
                            // opens the verification status page.
                            if (AppSettings.getInstance().getAuthStatus() == 0) {
                                ActivityNavigator.startActivity(getContext(), VerifyActivity.class);
                            } else {
                                ActivityNavigator.startActivity(getContext(), VerifyStatusActivity.class);
                            }
                        }
                    });
                    dialogTip.show(getChildFragmentManager(), DialogTip.class.getSimpleName());
                }
            }
        }

    }

    /**
     * Rows hold Currency items. While the adapter is loading, BaseLoadingAdapter shows placeholder
     * rows built by createPlaceholderItem.
     */
    private class AssetListAdapter extends BaseLoadingAdapter<Currency, BaseViewHolder> {

        /**
         * Chooses whether the second amount column shows the CNY or the USDT total.
         */
        private boolean cnyMode;

        private AssetListAdapter() {
            // Starts with no data; showAddressInfo fills it through setNewData.
            super(R.layout.recycler_item_asset, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Currency item) {
            bindAssetItem(helper, item);
        }

        private void setCnyMode(boolean cnyMode) {
            this.cnyMode = cnyMode;
            notifyDataSetChanged();
        }

        protected void bindAssetItem(BaseViewHolder helper, final Currency item) {
            ImageView logoView = helper.itemView.findViewById(R.id.ivLogo);
            GlideUtils.loadRounded(logoView, item.getLogo(), R.drawable.place_holder_default_avatar);
            helper.setText(R.id.tvName, item.getSymbol());
            HiddenTextView assetUsdt = helper.itemView.findViewById(R.id.tvAsset);
            HiddenTextView assetCny = helper.itemView.findViewById(R.id.tvAssetCNY);
            // tvAsset always shows the usable amount, and only tvAssetCNY depends on cnyMode.
            assetUsdt.setText(StringUtils.formatNumber(item.getUsable()));
            if (cnyMode) {
                assetCny.setText(StringUtils.formatPriceApprox(item.getTotalCny()));
            } else {
                assetCny.setText(StringUtils.formatPriceApprox(item.getTotalUsdt()));
            }
            // The hidden state is read on every bind, so notifyDataSetChanged after the toggle
            // applies it to every visible row.
            assetUsdt.setHidden(AppSettings.getInstance().isAssetHidden());
            assetCny.setHidden(AppSettings.getInstance().isAssetHidden());
        }

        @Override
        public Currency createPlaceholderItem() {
            return new Currency("");
        }

        @Override
        public int getPlaceholderCount() {
            // Five placeholder rows are shown while loading.
            return 5;
        }
    }

}
