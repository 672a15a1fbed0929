/*
 * Shows a pull-to-refresh, load-more list of items for one type passed in the arguments bundle.
 * initViewsWithRoot reads the type, sets up the recycler with a divider and an empty view, and
 * registers the fragment as refresh and load-more listener. Each gesture changes pageIndex and
 * calls onFinish, which asks the presenter for that page. showTypes either replaces or appends the
 * results. startSplash steps pageIndex back after a failed later page, so the next load-more asks
 * for that page again. Tapping a row or its open button opens the item's link.
 */
package com.lannevo.gamecommunity.ui.library.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.game.GameInfo;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.library.presenter.LibraryApplicationPresenter;
import com.lannevo.gamecommunity.ui.library.presenter.impl.LibraryApplicationPresenterImpl;
import com.lannevo.gamecommunity.ui.library.view.GameTypesView;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class LibraryApplicationListFragment extends BaseFragment implements GameTypesView, OnRefreshLoadMoreListener {

  /**
   * The type is stored under "common_intent_data" and read back in initViewsWithRoot; if there are
   * no arguments, type stays 0.
   */
  public static LibraryApplicationListFragment newInstance(int type) {
    LibraryApplicationListFragment fragment = new LibraryApplicationListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("common_intent_data", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  private ApplicationListAdapter adapter;

  /**
   * A 1-based page counter shared by refresh, load-more and both result callbacks.
   */
  private int pageIndex = 1;
  private int type;

  EmptyView emptyView;

  private LibraryApplicationPresenter presenter;

  @Override public int getLayoutId() {
    return R.layout.fragment_library_list;
  }

  @Override public void initViewsWithRoot(View view) {
    if (getArguments() != null) {
      type = getArguments().getInt("common_intent_data", 0);
    }
    presenter = new LibraryApplicationPresenterImpl(this, this);

    emptyView = new EmptyView(getContext());
    emptyView.setTag(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    // 加分割线
    DividerBuilder.with(getContext())
        .size(1)
        .color(ContextCompat.getColor(getContext(), R.color.colorDivider))
        .build()
        .addTo(recyclerView);

    // This fragment handles both pull-to-refresh and load-more.
    smartRefreshLayout.setOnRefreshLoadMoreListener(this);

    adapter = new ApplicationListAdapter(R.layout.recycler_item_game_shop);
    adapter.setEmptyView(emptyView);
    // Both listeners do the same thing. The child listener fires for the open button registered in
    // bindItem, and the item listener fires for a tap anywhere on the row.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GameInfo gameInfo = (GameInfo) LibraryApplicationListFragment.this.adapter.getItem(position);
        if (gameInfo != null) {
          try {
            EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_find_application_name),
                gameInfo.getName());
            // Failures are caught and only printed, so such a tap does nothing visible. Examples
            // are no activity able to view the link (startActivity throws) or a null link
            // (Uri.parse throws).
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameInfo.getFullLink()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    });
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GameInfo gameInfo = (GameInfo) LibraryApplicationListFragment.this.adapter.getItem(position);
        if (gameInfo != null) {
          try {
            EventTracker.trackEventWithLabel(getContext(), getString(R.string.event_find_application_name),
                gameInfo.getName());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameInfo.getFullLink()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    });
    recyclerView.setAdapter(adapter);
  }

  @Override public void onFinish() {
    presenter.loadApplications(type, pageIndex);
  }

  @Override public void onLoadMore(RefreshLayout refreshLayout) {
    // The page number is incremented before loading, and startSplash undoes it on failure: page 2
    // becomes 3 for the request, and a failure takes it back to 2.
    pageIndex++;
    onFinish();
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    // Resetting to page 1 means the following result takes the replace path rather than being
    // appended.
    pageIndex = 1;
    onFinish();
  }

  @Override public void showTypes(List<GameInfo> types) {
    smartRefreshLayout.setEnableRefresh(true);
    // A return of 1 from finishLoading replaces the whole list, and the empty view shows state 2
    // for a null or empty result and state 3 otherwise. Any other return appends the items to the
    // rows already shown.
    if (ViewUtils.finishLoading(smartRefreshLayout, pageIndex, types) == 1) {
      if (types == null || types.size() == 0) {
        emptyView.showState(2);
      } else {
        emptyView.showState(3);
      }
      adapter.setNewData(types);
    } else {
      adapter.addData(types);
    }
  }

  @Override public void startSplash() {
    // finishLoading is given null to end the refresh or load-more animation. On page 1 the empty
    // view shows state 2; on a later page pageIndex is decremented, so the failed page is
    // requested again.
    ViewUtils.finishLoading(smartRefreshLayout, pageIndex, null);
    if (pageIndex == 1) {
      emptyView.showState(2);
    } else {
      pageIndex--;
    }
  }

  /**
   * An inner adapter, so it can reach the fragment; it binds each item's logo, title and
   * description into recycler_item_game_shop rows.
   */
  private class ApplicationListAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {

    private ApplicationListAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override protected void convert(BaseViewHolder helper, GameInfo item) {
      bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, GameInfo item) {
      ImageView imageView = helper.itemView.findViewById(R.id.ivLogo);
      GlideUtils.loadWithPlaceholder(imageView, item.getLogo(), R.drawable.place_holder_default_post);
      // The button text is fixed, and addOnClickListener sends its taps to the child click
      // listener set in initViewsWithRoot.
      helper.setText(R.id.open, "安装");
      helper.setText(R.id.tvTitle, item.getName());
      helper.setText(R.id.tvDescribe, item.getDesc());
      helper.addOnClickListener(R.id.open);
    }
  }
}
