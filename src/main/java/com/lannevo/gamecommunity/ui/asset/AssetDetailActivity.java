/*
 * Shows one coin's balance header above three paged histories. The Currency arrives as a
 * parcelable intent extra; showLoading fills the header from it at once. Each onResume, when a
 * coin is present, asks the presenter to reload that coin's assets, and onCoinSelected rewrites
 * the balance labels from a fresh Currency. The pager holds one AssetInOutFragment per tab, cached
 * in its adapter so the activity can reach a page's fragment through getItem. Receive and transfer
 * open other screens only when the coin's recharge or withdraw status is 1, and a successful
 * result refreshes and selects the matching history tab.
 */
package com.lannevo.gamecommunity.ui.asset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.asset.fragment.AssetInOutFragment;
import com.lannevo.gamecommunity.ui.asset.presenter.CoinPresenter;
import com.lannevo.gamecommunity.ui.asset.presenter.impl.AssetCoinPresenterImpl;
import com.lannevo.gamecommunity.ui.asset.view.CoinSelectView;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.BaseCallbackFragment;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.ui.share.view.indicator.ScaleTransitionTitleView;
import com.lannevo.gamecommunity.ui.share.view.textview.HiddenTextView;
import com.lannevo.gamecommunity.ui.share.view.topsnakbar.TopSnackbar;
import com.lannevo.gamecommunity.ui.user.VerifyActivity;
import com.lannevo.gamecommunity.ui.user.VerifyStatusActivity;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AssetDetailActivity extends BaseActivity implements CoinSelectView {
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.tvAsset)
    HiddenTextView tvAsset;
    @BindView(R.id.tvAssetCNY)
    HiddenTextView tvAssetCNY;
    @BindView(R.id.topSpace)
    View topSpace;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.transfer)
    View transfer;
    @BindView(R.id.receivable)
    View receivable;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.actionbarLayout)
    View actionbarLayout;

    /**
     * Taken from the common_intent_data extra; when null, header filling, button actions and
     * reloads are all skipped.
     */
    private Currency assetModel;

    /**
     * The navigator's tab count comes from this array's length while the pager reports 3 pages, so
     * the two must stay equal.
     */
    private String[] tabTitles = new String[]{"糖果明细", "充值明细", "提币明细"};
    private CoinPresenter presenter;
    private AssetPagerAdapter pagerAdapter;

    /**
     * Creates each page's fragment at most once per adapter instance, passing the page index, coin
     * id and symbol.
     */
    private static class AssetPagerAdapter extends FragmentPagerAdapter {
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();
        private Currency assetModel;

        private AssetPagerAdapter(FragmentManager fm, Currency assetModel) {
            super(fm);
            this.assetModel = assetModel;
        }

        @Override
        public Fragment getItem(int position) {
            // Caching lets onClick and onActivityResult call getItem and get the same instance the
            // adapter created, not a new fragment.
            if (fragmentCache.get(position) == null) {
                fragmentCache.put(position,
                        AssetInOutFragment.newInstance(position
                                , assetModel.getCurrencyId(), assetModel.getSymbol()));
            }
            return fragmentCache.get(position);
        }

        @Override
        public int getCount() {
            // Matches the three titles and tabs.
            return 3;
        }
    }


    @Override
    public void initViews() {
        // Both spacers take the status bar height because the status bar is made translucent and
        // the layout draws beneath it.
        ViewUtils.setStatusBarHeight(space);
        ViewUtils.setStatusBarHeight(topSpace);
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setStatusBarColor(this, 0);

        presenter = new AssetCoinPresenterImpl(this, this);
        // Posted so the action bar has been measured, since its height is 0 before layout. The
        // collapsing toolbar then collapses no further than that height.
        actionbarLayout.post(new Runnable() {
            @Override
            public void run() {
                collapsingToolbarLayout.setMinimumHeight(actionbarLayout.getHeight());
            }
        });

        assetModel = getIntent().getParcelableExtra("common_intent_data");
        showLoading();

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            // Caches title views per position so repeated getTitleView calls return the same view.
            SparseArray<IPagerTitleView> views = new SparseArray<>();

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                if (views.get(position) == null) {
                    SimplePagerTitleView titleView;
                    titleView = new ScaleTransitionTitleView(context);
                    titleView.setText(tabTitles[position]);
                    titleView.setTextSize(18);
                    titleView.setNormalColor(Color.parseColor("#999999"));
                    titleView.setSelectedColor(Color.parseColor("#333333"));
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a tab selects its page; ViewPagerHelper keeps the indicator
                            // in step with swipes as well.
                            mViewPager.setCurrentItem(position);
                        }
                    });
                    views.put(position, titleView);
                }
                return views.get(position);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Line height 0 and a fully transparent color leave no visible line, so only the
                // title views mark the selected tab.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(UIUtil.dip2px(context, 39d));
                indicator.setLineHeight(0);
                indicator.setColors(Color.parseColor("#00000000"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        pagerAdapter = new AssetPagerAdapter(getSupportFragmentManager(), assetModel);
        mViewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // With three pages, a limit of 3 keeps every page alive while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
    }


    private void showLoading() {
        if (assetModel != null) {
            String currency = AppSettings.getInstance().getCoinType();
            // The approximate total is shown in CNY when the app setting is CNY, otherwise in
            // USDT.
            boolean isCnyUnit = "CNY".equals(currency);
            tvAsset.setText(StringUtils.formatNumber(assetModel.getUsable()));
            tvAssetCNY.setText(StringUtils.formatPriceApprox(isCnyUnit ? assetModel.getTotalCny() : assetModel.getTotalUsdt()));
            // Both labels follow the app-wide setting for hiding assets.
            boolean hidden = AppSettings.getInstance().isAssetHidden();
            tvAsset.setHidden(hidden);
            tvAssetCNY.setHidden(hidden);

            tvTitle.setText(assetModel.getSymbol());
            // Status 1 gets the normal shape and lets the button open its screen; any other value
            // gets the gray shape, and onClick shows a message instead.
            transfer.setBackgroundResource(assetModel.getWithdrawStatus() == 1 ? R.drawable.shape_asset_left : R.drawable.shape_asset_left_gray);
            receivable.setBackgroundResource(assetModel.getRechargeStatus() == 1 ? R.drawable.shape_asset_right : R.drawable.shape_asset_right_gray);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including after the receive or transfer screens
        // close.
        onFinish();
    }

    @Override
    public void onFinish() {
        if (assetModel != null) {
            // The header changes only when onCoinSelected later receives a non-null Currency.
            presenter.loadCoinAssets(assetModel.getCurrencyId());
        }
    }

    @OnClick({R.id.actionbarLayout
            , R.id.receivable
            , R.id.transfer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbarLayout:
                // Tapping the action bar expands the header with animation and refreshes the
                // visible page when it is a BaseCallbackFragment.
                appBarLayout.setExpanded(true, true);
                Fragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
                if(fragment instanceof BaseCallbackFragment){
                    ((BaseCallbackFragment)fragment).onRefresh();
                }
                break;
            case R.id.receivable:
                //接收
                if (assetModel != null) {
                    if (assetModel.getRechargeStatus() == 1) {

                        //events
                        EventTracker.trackEventWithLabel(this, getString(R.string.event_mine_asset_coin_recharge), assetModel.getSymbol());

                        // ReceiveActivity gets the symbol under common_intent_data plus the id and
                        // logo, while TransferActivity below gets the whole Currency under the
                        // same key.
                        Intent intent = new Intent(this, ReceiveActivity.class);
                        intent.putExtra("common_intent_data", assetModel.getSymbol());
                        intent.putExtra("extra_id", assetModel.getCurrencyId());
                        intent.putExtra("commentId", assetModel.getLogo());
                        startActivityForResult(intent, requestReceive);
                    } else {
                        TopSnackbar.show(this, "该币种暂时无法充值");
                    }
                }
                break;
            case R.id.transfer:
                if (assetModel != null) {
                    if (assetModel.getWithdrawStatus() == 1) {
                        // Auth status 1 proceeds to the transfer, 0 opens verification, and any
                        // other value opens the verification status screen.
                        if (AppSettings.getInstance().getAuthStatus() != 1) {
                            if (AppSettings.getInstance().getAuthStatus() == 0) {
                                ActivityNavigator.start(this, VerifyActivity.class);
                            } else {
                                ActivityNavigator.start(this, VerifyStatusActivity.class);
                            }
                        } else {

                            //events
                            EventTracker.trackEventWithLabel(this, getString(R.string.event_mine_asset_coin_cash_out), assetModel.getSymbol());

                            Intent intent = new Intent(this, TransferActivity.class);
                            intent.putExtra("common_intent_data", assetModel);
                            startActivityForResult(intent, requestTransfer);
                        }
                    } else {
                        TopSnackbar.show(this, "该币种暂时无法提币");
                    }
                }
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_asset_detail;
    }

    @Override
    protected boolean hasCustomStatusBar() {
        // Tells the base class this screen sets up its own status bar, as initViews does.
        return true;
    }

    @Override
    public void startSplash() {
        //do nothing
    }

    @Override
    public void onCoinSelected(Currency currency) {
        // Updates the same labels as showLoading but leaves the title and buttons unchanged.
        if (currency != null) {
            String currency1 = AppSettings.getInstance().getCoinType();
            boolean isCnyUnit = "CNY".equals(currency1);
            tvAsset.setText(StringUtils.formatNumber(currency.getUsable()));
            tvAssetCNY.setText(StringUtils.formatPriceApprox(isCnyUnit ? currency.getTotalCny() : currency.getTotalUsdt()));
            boolean hidden = AppSettings.getInstance().isAssetHidden();
            tvAsset.setHidden(hidden);
            tvAssetCNY.setHidden(hidden);
        }
    }

    /**
     * Final fields with constant initializers are compile-time constants, which lets them serve as
     * case labels in onActivityResult.
     */
    private final int requestReceive = 33, requestTransfer = 34;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns early if a result arrives before initViews has set up the pager.
        if (mViewPager == null || pagerAdapter == null) {
            return;
        }

        // A successful receive or transfer refreshes the second or third tab and switches to it.
        // Other request codes reach only the page current when the result arrives, and only if it
        // is an AssetInOutFragment.
        Fragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof AssetInOutFragment) {
            AssetInOutFragment inOutFragment = (AssetInOutFragment) fragment;
            switch (requestCode) {
                case requestReceive:
                    if (resultCode == Activity.RESULT_OK) {
                        ((AssetInOutFragment) pagerAdapter.getItem(1)).onFinish();
                        mViewPager.setCurrentItem(1);
                    }
                    break;
                case requestTransfer:
                    if (resultCode == Activity.RESULT_OK) {
                        ((AssetInOutFragment) pagerAdapter.getItem(2)).onFinish();
                        mViewPager.setCurrentItem(2);
                    }
                    break;
                default:
                    inOutFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
