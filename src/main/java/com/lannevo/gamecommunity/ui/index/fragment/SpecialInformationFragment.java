/*
 * Shows a paged article list whose header holds an auto-playing banner carousel and a type filter.
 * initView wires the refresh layout, state layout, presenter and adapters. loadData asks the
 * presenter for the current type and page, and requests article types only while none are stored.
 * The presenter answers through showArticles, setArticleTypes and onLoadFinished. pageIndex is
 * shared state: refresh and the retry click reset it to 1, load-more increments it, and the
 * callbacks read it to choose between replacing and appending rows.
 */
package com.lannevo.gamecommunity.ui.index.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.detail.ArticleItem;
import com.lannevo.gamecommunity.entity.detail.ArticleList;
import com.lannevo.gamecommunity.entity.article.ArticleType;
import com.lannevo.gamecommunity.ui.base.BaseDataFragment;
import com.lannevo.gamecommunity.ui.index.InformationDetailActivity;
import com.lannevo.gamecommunity.ui.index.view.ArticleView;
import com.lannevo.gamecommunity.ui.index.adapter.WebBannerAdapter;
import com.lannevo.gamecommunity.ui.index.presenter.ArticlePresenter;
import com.lannevo.gamecommunity.ui.index.presenter.impl.ArticlePresenterImpl;
import com.lannevo.gamecommunity.ui.share.popwindow.ArticleTypePopWindow;
import com.lannevo.gamecommunity.ui.share.view.banner.banner.listener.BannerClickListener;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.DiscreteScrollView;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.InfiniteScrollAdapter;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.Orientation;
import com.lannevo.gamecommunity.ui.share.view.discretescrollview.transform.ScaleTransformer;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.DateUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SpecialInformationFragment extends BaseDataFragment implements View.OnClickListener, ArticleView, OnRefreshLoadMoreListener {

  @BindView(R.id.space)
  View space;

  @BindView(R.id.smartRefreshLayout)
  SmartRefreshLayout smartRefreshLayout;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.statusLayout)
  View statusLayout;

  /**
   * The header views are inflated by hand in initView, because they live in the adapter's header
   * rather than in the fragment layout.
   */
  DiscreteScrollView bannerLayout;

  TextView tvAll;

  /**
   * Page to request next; a value of 1 means a result replaces the list instead of extending it.
   */
  private int pageIndex = 1;

  private ArticlePresenter presenter;

  private ArticleAdapter articleAdapter;

  private WebBannerAdapter bannerAdapter;

  private InfiniteScrollAdapter bannerWrapper;

  /**
   * Stays null until the presenter delivers types; until then a tap on tvAll only requests them.
   */
  private List<ArticleType> articleTypes;

  /**
   * Starts at 0, the same id that setArticleTypes gives the entry it inserts at the head of the
   * list.
   */
  private int selectedTypeId;

  public SpecialInformationFragment() {
  }

  public static SpecialInformationFragment newInstance() {
    return new SpecialInformationFragment();
  }

  /**
   * Requests types only while none are stored, so repeated loads reuse the list already received.
   */
  private void loadTypesIfEmpty() {
    if (articleTypes == null) {
      presenter.loadArticleTypes();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_speciall_information;
  }

  @Override
  public void initView(View view) {
    ViewUtils.setStatusBarHeight(space);
    smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    // The retry action on the state layout restarts from page 1 and switches to state 1 before
    // reloading.
    ViewUtils.showEmptyDefault(statusLayout, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pageIndex = 1;
        ViewUtils.showState(statusLayout, 1);
        loadData();
      }
    });
    statusLayout.setTag(this);
    presenter = new ArticlePresenterImpl(this, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    // banner width is 88% of the screen width
    bannerAdapter = new WebBannerAdapter(R.layout.include_imageview, null, (int) (DisplayUtils.getScreenWidth(getContext()) * 0.88));
    bannerAdapter.setListener(new BannerClickListener() {
      @Override
      public void onBannerClick(int position) {
        // The infinite wrapper reports positions past the data size; getRealPosition maps each one
        // back to an index into bannerAdapter's data.
        position = bannerWrapper.getRealPosition(position);
        ArticleItem articleItem = (ArticleItem) bannerAdapter.getData().get(position);
        if (articleItem != null) {
          ActivityNavigator.startActivityWithString(getActivity(), InformationDetailActivity.class, articleItem.getId());
        }
      }
    });
    View headView = View.inflate(getContext(), R.layout.include_speciall_head, null);
    tvAll = (TextView) headView.findViewById(R.id.tvAll);
    tvAll.setOnClickListener(this);
    bannerLayout = (DiscreteScrollView) headView.findViewById(R.id.bannerLayout);
    bannerLayout.setOrientation(Orientation.HORIZONTAL);
    // The wrapper loops the banner. Autoplay starts here and is toggled again in onResume and
    // onPause.
    bannerWrapper = InfiniteScrollAdapter.wrap(bannerAdapter);
    bannerWrapper.setAutoPlay(true);
    bannerLayout.setAdapter(bannerWrapper);
    bannerLayout.setItemTransformer(new ScaleTransformer.Builder()
      .setMinScale(0.96f)
      .build());

    articleAdapter = new ArticleAdapter(null);
    // The header becomes the first row. BaseQuickAdapter passes onItemClick a position with the
    // header count already subtracted, so the position indexes getData directly.
    articleAdapter.addHeaderView(headView);
    articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EventTracker.trackEventWithLabel(getContext(), getContext().getString(R.string.event_find_special_column_article_name), articleAdapter.getData().get(position).getTitle());
        ActivityNavigator.startActivityWithString(getActivity(), InformationDetailActivity.class, articleAdapter.getData().get(position).getId());
      }
    });
    recyclerView.setAdapter(articleAdapter);
  }

  @Override
  public void loadData() {
    // The first call loads articles and types together; later calls skip the types once they are
    // stored.
    presenter.loadArticles(selectedTypeId, pageIndex);
    loadTypesIfEmpty();
  }

  @Override
  public void onLoadFinished() {
    if (loadListener != null) {
      loadListener.onLoadFinish();
    }
    // Page 1 ends a pull refresh. Later pages end load-more with noMoreData set and also disable
    // load-more when the content does not fill the screen.
    if (pageIndex == 1) {
      smartRefreshLayout.finishRefresh();
    } else {
      smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
      smartRefreshLayout.finishLoadMore(0, true, true);
    }
    // Picks state code 4 when the adapter holds no rows and 3 otherwise.
    ViewUtils.updateStateLayout(statusLayout, articleAdapter.getData().size() == 0 ? 4 : 3, false);
  }

  @Override
  public void showArticles(ArticleList pageData) {
    if (loadListener != null) {
      loadListener.onLoadSuccess();
    }
    ViewUtils.showState(statusLayout, 3);
    // A return of 1 from finishLoading replaces the rows with this page; any other value appends
    // them.
    if (ViewUtils.finishLoading(smartRefreshLayout, pageIndex, pageData.getArticles()) == 1) {
      articleAdapter.setNewData(pageData.getArticles());
    } else {
      articleAdapter.addData(pageData.getArticles());
    }

    // The banner gets new data only when the top list is non-empty; otherwise it is hidden and
    // keeps its previous data.
    if (pageData.getTop() != null && pageData.getTop().size() > 0) {
      bannerAdapter.setNewData(pageData.getTop());
      bannerLayout.setVisibility(View.VISIBLE);
    } else {
      bannerLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void resetListAndFinish() {
    // Scrolls to the top and then triggers a refresh, which resets pageIndex to 1 through
    // onRefresh.
    recyclerView.smoothScrollToPosition(0);
    smartRefreshLayout.autoRefresh();
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // After this load, onLoadFinished sees pageIndex above 1 and ends load-more instead of a
    // refresh.
    pageIndex++;
    loadData();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    pageIndex = 1;
    loadData();
  }

  @Override
  public void setArticleTypes(List<ArticleType> articleTypes) {
    // The list passed in is kept and modified in place.
    this.articleTypes = articleTypes;
    ArticleType allType = new ArticleType();
    allType.setId(0);
    allType.setName("全部");
    // The inserted entry goes to index 0, so the pop-up lists it first; its id 0 matches the
    // initial selectedTypeId.
    this.articleTypes.add(0, allType);
  }

  @Override
  public void onClick(View view) {
    // A tap that comes before the types arrive only requests them; the pop-up appears on a later
    // tap.
    if (articleTypes == null) {
      loadTypesIfEmpty();
    } else {
      ArticleTypePopWindow popWindow = new ArticleTypePopWindow(getContext(), articleTypes);
      popWindow.setOnTypeSelectListener(new ArticleTypePopWindow.OnTypeSelectListener() {
        @Override
        public void onTypeSelect(ArticleType articleType) {
          // The new id takes effect on the next load; autoRefresh runs onRefresh, so page 1
          // reloads with this filter.
          selectedTypeId = articleType.getId();
          tvAll.setText(articleType.getName());
          EventTracker.trackEventWithLabel(getContext(), getContext().getString(R.string.event_find_special_column_name), articleType.getName());
          smartRefreshLayout.autoRefresh();
          popWindow.dismiss();
        }
      });
      // The negative y offset of tvAll's height places the pop-up over tvAll instead of below it.
      popWindow.showAsDropDown(tvAll, 0, -tvAll.getHeight());
    }
  }

  /**
   * Banner autoplay is switched on here and off in onPause().
   */
  @Override
  public void onResume() {
    super.onResume();
    bannerWrapper.setAutoPlay(true);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Autoplay stops while the fragment is paused, and onResume turns it back on.
    bannerWrapper.setAutoPlay(false);
  }

  private class ArticleAdapter extends BaseQuickAdapter<ArticleItem, BaseViewHolder> {

    private ArticleAdapter(List<ArticleItem> data) {
      super(R.layout.recycler_item_infromation_article, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleItem item) {
      TextView tvTitle = ((TextView) helper.itemView.findViewById(R.id.tvTitle));
      TextView tvFrom = ((TextView) helper.itemView.findViewById(R.id.tvFrom));
      TextView tvTime = ((TextView) helper.itemView.findViewById(R.id.tvTime));
      TextView tvRead = ((TextView) helper.itemView.findViewById(R.id.tvRead));
      // Padding is cleared on all four text views on every bind.
      ViewUtils.clearTextViewPadding(tvTitle);
      ViewUtils.clearTextViewPadding(tvFrom);
      ViewUtils.clearTextViewPadding(tvRead);
      ViewUtils.clearTextViewPadding(tvTime);
      helper.setText(R.id.tvTitle, item.getTitle());
      helper.setText(R.id.tvFrom, item.getSource());
      helper.setText(R.id.tvTime, DateUtils.formatRelativeTime(item.getTime()));
      // The read count is shortened by StringUtils, and a fixed suffix is appended.
      helper.setText(R.id.tvRead, StringUtils.formatShortCount(item.getReadCount()) + "浏览");
      // Loads the image with rounded corners, showing the default post placeholder until it
      // arrives.
      GlideUtils.loadRounded(((ImageView) helper.itemView.findViewById(R.id.ivImage)), item.getImage(), R.drawable.place_holder_default_post);
    }
  }
}
