/*
 * Shows a paged article list whose header holds a column picker button and an infinitely scrolling
 * banner. Data comes through ArticlePresenter and arrives back through the IndexListView callbacks
 * showBanner, showItems and startSplash. onFinish is the shared load step: it asks for articles of
 * the current columnId and page, and it also requests columns while they are still null. Refresh,
 * load-more, the picker and any BusEvent posted on RxBus all end in onFinish. showBanner fills or
 * appends the list and banner, and startSplash ends the refresh or load-more and steps page back.
 * Banner auto-scrolling stops in onStop and resumes in onResume.
 */
package com.lannevo.gamecommunity.ui.index;

import android.arch.lifecycle.Lifecycle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.detail.ArticleItem;
import com.lannevo.gamecommunity.entity.detail.ArticleList;
import com.lannevo.gamecommunity.entity.detail.Column;
import com.lannevo.gamecommunity.event.BusEvent;
import com.lannevo.gamecommunity.ui.adapter.BaseLoadingAdapter;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.index.adapter.WebBannerAdapter;
import com.lannevo.gamecommunity.ui.index.dialog.SingleWheelPickerDialog;
import com.lannevo.gamecommunity.ui.index.presenter.ArticlePresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.ArticlePresenterImpl;
import com.lannevo.gamecommunity.ui.index.view.IndexListView;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.listener.BannerClickListener;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.DiscreteScrollView;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.InfiniteScrollAdapter;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.Orientation;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.transform.ScaleTransformer;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.DateUtils;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Article list with a banner header and a column picker. onRefresh() restarts at page 1, and
 * onLoadMore() loads the next page.
 */
public class ArticleActivity extends BaseActivity implements View.OnClickListener,IndexListView, OnRefreshLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.statusLayout)
    EmptyView statusLayout;
    /**
     * These two views are not bound by Butter Knife. They are looked up in the inflated header in
     * initViews.
     */
    TextView allButton;
    DiscreteScrollView bannerLayout;

    private ArticlePresenter presenter;
    private InfiniteScrollAdapter infiniteAdapter;
    private WebBannerAdapter bannerAdapter;
    private ArticleAdapter articleAdapter;
    /**
     * 1 is the reset value used by onRefresh(). onLoadMore() raises it before each load.
     */
    private int page = 1;
    /**
     * Starts at 0, the same ID that showItems gives the "全部" entry, so the first loads match
     * picker position 0.
     */
    private int columnId;
    /**
     * Stays null until showItems delivers the list. While null, each onFinish asks for the columns
     * again and the picker will not open.
     */
    private List<Column> columns;

    @Override
    public int getLayoutId() {
        return R.layout.activity_speciall_information;
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.app_article);
    }

    @Override
    public void initViews() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        statusLayout.setTag(this);
        // The activity is passed both as context and as the view that receives the results.
        presenter = new ArticlePresenterImpl(this,this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Banner items are 88% of the screen width, truncated to an int: on a 1080 px wide screen,
        // 1080 * 0.88 = 950.4 becomes 950.
        bannerAdapter = new WebBannerAdapter(R.layout.include_imageview, null, (int) (DisplayUtils.getScreenWidth(this) * 0.88));
        bannerAdapter.setListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int location) {
                // location is a position in the infinite wrapper, and getRealPosition maps it back
                // to an index in bannerAdapter's data.
                int realPosition = infiniteAdapter.getRealPosition(location);
                ArticleItem articleBanner = (ArticleItem) bannerAdapter.getData().get(realPosition);
                if (articleBanner != null) {
                    EventTracker.trackEventWithLabel(ArticleActivity.this, getString(R.string.event_find_special_column_banner_name), articleBanner.getTitle());
                    ArticleDetailActivity.launchToFloor(ArticleActivity.this, articleBanner.getId(), articleBanner.getImage());
                }
            }
        });
        // The header is inflated without a parent and only becomes visible once it is added to
        // articleAdapter below.
        View headerView = View.inflate(this, R.layout.include_speciall_head, null);
        allButton = headerView.findViewById(R.id.tvAll);
        allButton.setOnClickListener(ArticleActivity.this);
        bannerLayout = headerView.findViewById(R.id.bannerLayout);
        bannerLayout.setOrientation(Orientation.HORIZONTAL);
        infiniteAdapter = InfiniteScrollAdapter.wrap(bannerAdapter);
        infiniteAdapter.setScrollingEnabled(true);
        bannerLayout.setAdapter(infiniteAdapter);
        bannerLayout.setItemTransformer(new ScaleTransformer.ScaleTransformerBuilder().setMinScale(0.96f).build());

        articleAdapter = new ArticleAdapter(null);
        // The header is added before setAdapter, so the banner and picker button are the first row
        // of the list.
        articleAdapter.addHeaderView(headerView);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEventWithLabel(ArticleActivity.this, getString(R.string.event_find_special_column_article_name), articleAdapter.getData().get(position).getTitle());
                ArticleDetailActivity.launch(ArticleActivity.this,articleAdapter.getData().get(position).getId());
            }
        });
        recyclerView.setAdapter(articleAdapter);

        // First load: page 1, columnId 0.
        onFinish();
        // Every BusEvent reloads the current column and page. The subscription is disposed at
        // ON_DESTROY, so events stop reaching a destroyed activity.
        RxBus.getInstance().toObservable(BusEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<BusEvent>() {
                    @Override
                    public void accept(BusEvent busEvent) throws Exception {
                        onFinish();
                    }
                });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // page is raised before the load, and startSplash lowers it again when it runs with page
        // above 1.
        page++;
        onFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        onFinish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Auto-scroll is off while the activity is stopped and is turned back on in onResume.
        infiniteAdapter.setScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        infiniteAdapter.setScrollingEnabled(true);
    }

    @Override
    public void onFinish() {
        presenter.loadArticles(columnId, page);

        // Despite its name, showLoading shows nothing: it only requests columns if none have
        // arrived yet.
        showLoading();
    }

    @Override
    public void onClick(View v) {
        // Without columns, the click only requests them and returns, so the picker opens on a
        // later click after showItems has run.
        if (columns == null) {
            showLoading();
            return;
        }
        SingleWheelPickerDialog pickerDialog = new SingleWheelPickerDialog(ArticleActivity.this, "", columns);
        pickerDialog.setOnConfirmListener(new SingleWheelPickerDialog.OnConfirmListener() {
            @Override
            public void onSelected(int position) {
                // The bounds check keeps the selected position within the column list.
                if (columns != null && position < columns.size()) {
                    Column column = columns.get(position);
                    // columnId changes before autoRefresh() is called, so later loads use the
                    // chosen column.
                    columnId = column.getColumnId();
                    allButton.setText(column.getName());

                    EventTracker.trackEventWithLabel(ArticleActivity.this, getString(R.string.event_find_special_column_name), column.getName());

                    // The refresh started here goes through onRefresh, which resets page to 1
                    // before loading the new column.
                    smartRefreshLayout.autoRefresh();
                }
            }
        });
        pickerDialog.show();
    }

    private void showLoading() {
        if (columns == null) {
            presenter.loadColumns();
        }
    }

    @Override
    public void showBanner(ArticleList articleList) {
        // State 3 is the same state startSplash shows when the list is not empty.
        statusLayout.showState(3);
        // A result of 1 replaces the list with this page. Any other result appends the page's
        // articles when there are some.
        int loadingState = ViewUtils.finishLoading(smartRefreshLayout, page, articleList.getArticles());
        if (loadingState == 1) {
            articleAdapter.setNewData(articleList.getArticles());
        } else if (articleList.getArticles() != null) {
            articleAdapter.addData(articleList.getArticles());
        }
        // The banner shows only when there is at least one top article. Otherwise the banner is
        // hidden, but the adapter keeps its old data.
        if (articleList.getTop() != null && articleList.getTop().size() > 0) {
            bannerAdapter.setNewData(articleList.getTop());
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showItems(List<Column> items) {
        columns = items;
        Column column = new Column();
        column.setColumnId(0);
        column.setName("全部");
        columns.add(0, column);
    }

    @Override
    public void startSplash() {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            smartRefreshLayout.finishLoadMore(0, true, true);
        }
        if (articleAdapter.getData().size() == 0) {
            statusLayout.showState(4);
        }else {
            statusLayout.showState(3);
        }
        if (page > 1) {
            page--;
        }
    }

    /**
     * Gives BaseLoadingAdapter an empty ArticleItem as its placeholder item and a placeholder
     * count of 5.
     */
    private class ArticleAdapter extends BaseLoadingAdapter<ArticleItem, BaseViewHolder> {
        private ArticleAdapter(List<ArticleItem> data) {
            super(R.layout.recycler_item_infromation_article, data);
        }

        @Override
        public ArticleItem createPlaceholderItem() {
            return new ArticleItem();
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleItem item) {
            bindArticle(helper, item);
        }

        protected void bindArticle(BaseViewHolder helper, ArticleItem item) {
            helper.setText(R.id.tvTitle, item.getTitle());
            helper.setText(R.id.tvFrom, item.getSource());
            // Time is shown as relative text, and the read count is shortened and followed by
            // "浏览".
            helper.setText(R.id.tvTime, DateUtils.formatRelativeTime(item.getTime()));
            helper.setText(R.id.tvRead, StringUtils.formatShortCount(item.getReadCount()) + "浏览");
            GlideUtils.loadRounded(helper.itemView.findViewById(R.id.ivImage), item.getImage(), R.drawable.place_holder_default_post);
        }

        @Override
        public int getPlaceholderCount() {
            return 5;
        }
    }
}
