/*
 * Shows a paged list of short news items grouped under sticky day headers, with live countdown
 * text and optional inline express ads. initViewsWithRoot wires the refresh layout, the adapter
 * and the header decoration, then registers a ticker. On each tick the ticker advances every
 * item's countdown and rewrites the text of the visible rows. Each refresh or load-more sets page
 * and calls onFinish, which asks the presenter for that page. showNewsList replaces or appends the
 * result and may request an ad, while startSplash handles a failed load and rolls page back.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdLoader;
import com.lannevo.gamecommunity.ads.base.BaseExpressAdHandler;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.model.NewsItem;
import com.lannevo.gamecommunity.ui.adapter.BaseMultiItemLoadingAdapter;
import com.lannevo.gamecommunity.ui.base.BaseCallbackFragment;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.index.dialog.FastNewsDialogFragment;
import com.lannevo.gamecommunity.ui.index.presenter.FastNewsPresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.FastNewsPresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.FastNewsListView;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.imagegrid.ShareImageAdapter;
import com.lannevo.gamecommunity.ui.share.view.decoration.sticky.SectionAdapter;
import com.lannevo.gamecommunity.ui.share.view.decoration.sticky.StickyHeaderAdapter;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.ui.share.view.image.ImagePreviewListener;
import com.lannevo.gamecommunity.ui.share.view.image.NineGridImageView;
import com.lannevo.gamecommunity.utils.DateUtils;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.anim.TextExpandHelper;
import com.lannevo.gamecommunity.utils.rx.TimeCountUtil;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class FastNewsFragment extends BaseCallbackFragment implements FastNewsListView, OnRefreshLoadMoreListener {
    /**
     * Static, so it is shared by every instance of this fragment; refreshTimeCounts takes it
     * inside the instance lock, so ticks from separate instances never walk their lists at the
     * same time.
     */
    private static final Object dataLock = new Object();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.statusLayout)
    EmptyView statusLayout;
    //fitStatusBar
    @BindView(R.id.space)
    View space;

    /**
     * 1-based page to request next: reset to 1 on refresh, incremented on load-more, and
     * decremented again by startSplash when a later page fails.
     */
    private int page = 1;
    /**
     * Ticker registered with the TimeCountUtil singleton under this class; its finished flag lets
     * refreshTimeCounts skip the visible-row update.
     */
    private TimeCountUtil.TimeCount timeCount;
    private FastNewsPresenter presenter;
    private FastNewsAdapter adapter;
    /**
     * Sticky header decoration built on the adapter; its headers are reset whenever a load
     * replaces the whole list.
     */
    private SectionAdapter decoration;

    public static FastNewsFragment newInstance() {
        return new FastNewsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_news;
    }

    @Override
    public void initViewsWithRoot(View view) {
        ViewUtils.setStatusBarHeight(space);
        // The presenter receives this fragment as both constructor arguments; loaded pages come
        // back through showNewsList and failures through startSplash.
        presenter = new FastNewsPresenterImpl(this, this);
        statusLayout.setTag(this);
        statusLayout.showState(5);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Both gestures start off; showNewsList turns refresh on once a page has arrived.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new FastNewsAdapter(null);
        // Child clicks are split by id: the share button opens the share dialog for the row's
        // item, and any other registered child, such as tvOrigin, opens the item's url in
        // WebViewActivity.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (view.getId() == R.id.tvShareMineral) {
                    FastNewsDialogFragment.newInstance((NewsItem)
                            adapter.getItem(position))
                            .show(getChildFragmentManager(), FastNewsDialogFragment.class.getSimpleName());
                } else {
                    ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class,
                            ((NewsItem) adapter.getItem(position)).getUrl());
                }
            }
        });
        decoration = new SectionAdapter(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // Started last, after the adapter and decoration exist; ticks that find an empty or
        // loading list return early anyway.
        initTimeCount();
    }

    @Override
    public void onFinish() {
        // Requests the current page; callers set page first, so refresh asks for 1 and load-more
        // asks for the next number.
        presenter.loadFastNews(page);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTimeCount() {
        // Each tick refreshes the countdowns of this fragment's list.
        timeCount = new TimeCountUtil.TimeCount(this, getClass()) {
            @Override
            public void onTick() {
                refreshTimeCounts();
            }
        };
        TimeCountUtil.getInstance().register(getClass(), timeCount);
    }

    /**
     * Advances the countdown of every item, not only the visible ones, so off-screen rows show the
     * right time when convert binds them again. It then writes new text straight into the visible
     * rows' tvTimeCount instead of rebinding them through the adapter.
     */
    private void refreshTimeCounts() {
        synchronized (this) {
            synchronized (dataLock) {
                // recyclerView is set to null when the view binding is cleared, so a tick after
                // that returns here; ticks also skip while the adapter shows loading placeholders
                // or holds no items.
                if (recyclerView == null
                        || adapter == null
                        || adapter.getData().size() <= 0
                        || adapter.isLoading()) {
                    return;
                }

                List<NewsItem> newsItems = adapter.getData();
                for (int i = 0; i < newsItems.size(); i++) {
                    NewsItem item = newsItems.get(i);
                    // startCountdown runs on each tick for each item, and tick only for items not
                    // yet finished; ad rows are in the same list and get the same calls.
                    item.startCountdown();
                    if (!item.isFinished()) {
                        item.tick();
                    }
                }
                // When the ticker reports finished, item state has still been advanced but the
                // visible text is left untouched.
                if (timeCount.finished) {
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // Positions run from the first to the last visible row, and a position with no
                // laid-out view is skipped; for example, with rows 3 to 6 visible, exactly those
                // four TextViews are updated.
                for (int i = first; i <= last; i++) {
                    View viewByPosition = layoutManager.findViewByPosition(i);
                    if (viewByPosition != null) {
                        TextView tvTimeCount = viewByPosition.findViewById(R.id.tvTimeCount);
                        tvTimeCount.setText(newsItems.get(i).getTimeText());
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Jumps to the top and starts the refresh animation; the layout then calls
        // onRefresh(RefreshLayout), which loads page 1.
        recyclerView.scrollToPosition(0);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Example: after page 2 has loaded, load-more asks for page 3; if that fails, startSplash
        // sets page back to 2.
        page++;
        onFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh always restarts from the first page.
        page = 1;
        onFinish();
    }

    @Override
    public void showNewsList(List<NewsItem> data) {
        // The base fragment's callback, which may be null, is told about success before the list
        // changes.
        if (callback != null) {
            callback.onConfirm();
        }
        // Pull-to-refresh becomes available only once a page has arrived.
        smartRefreshLayout.setEnableRefresh(true);
        statusLayout.showState(3);
        // finishLoading ends the refresh or load-more animation and returns a state; 1 replaces
        // the list after resetting the decoration's headers, and any other result appends.
        int finishState = ViewUtils.finishLoading(smartRefreshLayout, page, data);
        if (finishState == 1) {
            decoration.resetHeaders();
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        // An ad is requested only when shareType is 0. The loader gets the current total row
        // count, which includes earlier ad rows, and placeAd inserts the ad item into the
        // adapter's own list at the given position.
        if (ShareConfig.shareType == 0) {
            AdLoader.loadFullWidthExpressAds(getActivity(), 1,
                    adapter.getData().size(),
                    new BaseExpressAdHandler(adapter) {
                        @Override
                        public void placeAd(TTNativeExpressAd ad, int position) {
                            List<NewsItem> data = FastNewsFragment.this.adapter.getData();
                            // the ad takes the time header of the item before it
                            if (position - 1 < data.size()) {
                                NewsItem item = data.get(position - 1);
                                NewsItem adItem = new NewsItem();
                                adItem.setCreateTime(item.getCreateTimeRaw());
                                adItem.setItemType(9);
                                adItem.setAdView(ad);
                                data.add(position, adItem);
                            } else {
                                ad.destroy();
                                return;
                            }
                        }
                    });
        }
    }

    @Override
    public void startSplash() {
        if (callback != null) {
            callback.onCancel();
        }
        // With real rows on screen only the status changes; otherwise the placeholder rows are
        // removed first so the failure state shows over an empty list.
        if (!adapter.isLoading() && !adapter.getData().isEmpty()) {
            statusLayout.showState(2);
        } else {
            adapter.clearPlaceholders();
            statusLayout.showState(4);
        }
        // Passing null stops the refresh or load-more animation without adding data.
        ViewUtils.finishLoading(smartRefreshLayout, page, null);
        // A failed load-more keeps page on the last page that loaded.
        if (page > 1) {
            page--;
        }
    }

    /**
     * Renders two row types, 0 for news and 9 for ads, supplies the sticky headers, and provides
     * three blank placeholder items while loading.
     */
    private class FastNewsAdapter extends BaseMultiItemLoadingAdapter<NewsItem, BaseViewHolder>
            implements StickyHeaderAdapter<BaseViewHolder> {

        private FastNewsAdapter(List<NewsItem> data) {
            super(data);
            registerItemLayout(0, R.layout.recycler_item_fast_news);
            registerItemLayout(9, R.layout.include_ad_fast_new);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsItem item) {
            // Type 0 is a news row; every other type is treated as an ad row.
            if (helper.getItemViewType() == 0) {
                View space = helper.itemView.findViewById(R.id.space);
                View line = helper.itemView.findViewById(R.id.line);
                View ivLine = helper.itemView.findViewById(R.id.ivLine);
                View verticalDivider = helper.itemView.findViewById(R.id.verticalDivider);
                // Timeline markers are hidden while placeholders are shown.
                if (isLoading()) {
                    ivLine.setVisibility(View.INVISIBLE);
                    verticalDivider.setVisibility(View.INVISIBLE);
                } else {
                    ivLine.setVisibility(View.VISIBLE);
                    verticalDivider.setVisibility(View.VISIBLE);
                }

                NineGridImageView<TopicImage> imageGrid = helper.itemView.findViewById(R.id.nglImages);
                imageGrid.setVisibility(View.VISIBLE);

                helper.addOnClickListener(R.id.tvOrigin);
                helper.setVisible(R.id.tvOrigin, !TextUtils.isEmpty(item.getUrl()));
                // A gap appears above the first row and above the first row of each header group,
                // and rows that continue the previous row's group show the connecting line
                // instead; for example, header ids A, A, B at positions 0 to 2 give space, line,
                // space.
                if (helper.getAdapterPosition() == 0) {
                    space.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                } else if (getHeaderId(helper.getAdapterPosition())
                        == getHeaderId(helper.getAdapterPosition() - 1)) {
                    space.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    space.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                }
                helper.setText(R.id.tvTitle, item.getTitle());
                TextView tvContent = helper.itemView.findViewById(R.id.tvContent);

                helper.setText(R.id.tvTime, item.getFormattedCreateTime());
                helper.setText(R.id.tvTotalCoin, item.getNum());
                // A total of "0" shows a zeroed clock instead of the item's countdown text.
                helper.setText(R.id.tvTimeCount, "0".equals(item.getNum()) ? "00:00:00" : item.getTimeText());
                // Content collapses to three lines with expand and collapse icons, measured
                // against the screen width minus 40dp.
                new TextExpandHelper(tvContent, item.getContent(),
                        ContextCompat.getDrawable(FastNewsFragment.this.getContext(), R.drawable.ic_fast_new_down),
                        ContextCompat.getDrawable(FastNewsFragment.this.getContext(), R.drawable.ic_fast_new_up))
                        .setTextColorRes(R.color.colorGray)
                        .setMaxLines(3)
                        .setMaxWidth((float) (GameApplication.displayWidth - DisplayUtils.dpToPxSystem(40.0F)))
                        .apply();
                helper.addOnClickListener(R.id.tvShareMineral);
                // Before the preview opens, each thumbnail's on-screen bounds are stored on its
                // image; the preview then starts at the tapped index with dot indicators.
                imageGrid.setItemImageClickListener(new ImagePreviewListener<TopicImage>() {
                    @Override
                    public void onItemImageClick(Context context, ImageView imageView, int index, List<TopicImage> list) {
                        setImageRects(imageGrid, list);
                        GPreviewBuilder.from((Activity) context)
                                .setData(list)
                                .setCurrentIndex(index)
                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                .start();
                    }
                });
                // A fresh grid adapter and a fresh click listener are set on every bind before the
                // item's images are loaded into the grid.
                imageGrid.setAdapter(new ShareImageAdapter());
                imageGrid.setImagesData(item.getImageItems());
            } else {
                ViewGroup flAdContainer = helper.itemView.findViewById(R.id.flAd);
                TTNativeExpressAd ad = item.getAdView();
                View adView = ad.getExpressAdView();
                // An ad view still held by another row is detached first, because Android throws
                // when adding a view that still has a parent.
                if (adView != null && adView.getParent() != flAdContainer) {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    flAdContainer.removeAllViews();
                    flAdContainer.addView(adView);
                    AdLoader.bindDislikeDialog(helper, this, ad);
                }
            }
        }

        /**
         * Copies each grid child's global visible rect onto the image at the same index; a missing
         * child leaves an empty rect.
         */
        private void setImageRects(NineGridImageView<TopicImage> imageGrid, List<TopicImage> images) {
            int childCount = imageGrid.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = imageGrid.getChildAt(i);
                ImageView imageView;
                Rect rect = new Rect();
                if (view != null) {
                    imageView = (ImageView) view;
                    imageView.getGlobalVisibleRect(rect);
                }
                images.get(i).setRect(rect);
            }
        }

        @Override
        public long getHeaderId(int position) {
            // Rows share a sticky header when their end times are equal, because the header id is
            // the item's end time in milliseconds.
            return getData().get(position).getEndTimeMillis();
        }

        @Override
        public BaseViewHolder createHeader(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.include_sticky_head, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void bindHeader(BaseViewHolder holder, int position) {
            // While placeholders are shown, the header text is left unset.
            if (!isLoading()) {
                NewsItem item = getData().get(position);
                holder.setText(R.id.tvTitle,
                        DateUtils.formatRelativeDayFromString(item.getCreateTimeText()));
            }
        }

        @Override
        public int getPlaceholderCount() {
            // Three blank items are shown while loading.
            return 3;
        }

        @Override
        public NewsItem createPlaceholderItem() {
            return new NewsItem();
        }
    }

}
