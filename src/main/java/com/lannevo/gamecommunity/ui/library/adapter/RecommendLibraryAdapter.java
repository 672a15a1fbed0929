/*
 * Builds and binds the game-library recommendation screen as a list of ListGroup rows, each with a
 * numeric view type that the constructor maps to a layout. buildHomeItems turns HomeData into the
 * ordered rows: white spacers, section headers, a game-type grid, a casual-game grid, a weekly-hot
 * grid, a newest-games list, a featured recommended game and a grid of further recommendations.
 * convertByType switches on the view type. List and grid types fill the row's RecyclerView with a
 * new nested adapter, banner types set up an UltraViewPager with a RecommendLibraryPagerAdapter,
 * and the other types bind a title, a background colour or an ad view. The nested adapters send
 * child clicks back to onItemChildClick here, which logs an event and then opens a game, a
 * game-type listing or the login screen.
 */
package com.lannevo.gamecommunity.ui.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdLoader;
import com.lannevo.gamecommunity.model.ListGroup;
import com.lannevo.gamecommunity.model.game.GameInfo;
import com.lannevo.gamecommunity.model.game.HomeData;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.adapter.BaseMultiItemLoadingAdapter;
import com.lannevo.gamecommunity.ui.base.WebGameActivity;
import com.lannevo.gamecommunity.ui.library.GameAllActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every nested adapter created in the setup methods registers this outer adapter as its
 * child-click listener, so clicks on inner grids and lists end up in onItemChildClick below.
 */
public class RecommendLibraryAdapter extends BaseMultiItemLoadingAdapter<ListGroup, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    @Override
    public ListGroup createPlaceholderItem() {
        return getEmptyItem();
    }

    @Override
    protected void convert(BaseViewHolder helper, ListGroup item) {
        convertByType(helper, item);
    }

    /**
     * Several types share a layout. Types 1, 3, 9, 10 and 11 use adapter_margin_recyclerview,
     * whose root view is cast to RecyclerView when bound. Types 2, 4 and 5 use adapter_viewpager,
     * whose root is cast to UltraViewPager. A replacement layout must keep that root class, or the
     * casts throw.
     */
    public RecommendLibraryAdapter(List data) {
        super(data);
        registerItemLayout(1, R.layout.adapter_margin_recyclerview);
        registerItemLayout(8, R.layout.include_head);
        registerItemLayout(7, R.layout.include_recommnd_space);
        registerItemLayout(2, R.layout.adapter_viewpager);
        registerItemLayout(3, R.layout.adapter_margin_recyclerview);
        registerItemLayout(4, R.layout.adapter_viewpager);
        registerItemLayout(5, R.layout.adapter_viewpager);
        registerItemLayout(9, R.layout.adapter_margin_recyclerview);
        registerItemLayout(6, R.layout.recycler_item_recommend_library_image);
        registerItemLayout(10, R.layout.adapter_margin_recyclerview);
        registerItemLayout(12, R.layout.recycler_item_recommend_game);
        registerItemLayout(11, R.layout.adapter_margin_recyclerview);
        registerItemLayout(13, R.layout.include_ad);

    }

    protected void convertByType(BaseViewHolder helper, ListGroup item) {
        // Dispatch is by view type, and the adapter's item type requires every row to be a ListGroup.
        int viewType = helper.getItemViewType();

        Context context = helper.itemView.getContext();
        // Type 6 has a registered layout but no case here, so its rows keep their views exactly as
        // inflated.
        switch (viewType) {
            case 2:
                setupBannerList(helper, item, context.getString(R.string.event_game_library_recommend_billboard));
                break;
            case 4:
                setupBannerList(helper, item, context.getString(R.string.event_game_library_recommend_necessary));
                break;
            case 5:
                setupBannerList(helper, item, context.getString(R.string.event_game_library_recommend_recommend));
                break;
            case 8:
                // Section header rows only show the group's title, which buildHomeItems sets for
                // each type-8 row.
                helper.setText(R.id.tvLabel, item.getTitle());

                break;
            //最新上架
            case 3:
                setupBillboardList(helper, item, context.getString(R.string.event_game_new_name));
                break;
            //本周热门
            case 1:
                // Weekly-hot games use a 4-column grid capped at 8 entries, which is at most two
                // rows.
                setupHotWeekList(helper, item, context.getString(R.string.event_game_hot_name), 8);

                break;
            //精品推荐
            case 10:
                // Recommendations use the same 4-column grid capped at 4 entries, so they fill at
                // most one row.
                setupHotWeekList(helper, item, context.getString(R.string.event_game_recommend_name), 4);

                break;
            case 9:
                setupCasualList(helper, item, context.getString(R.string.event_game_casual_name));
                break;
            case 12:
                // The featured card reads only the first GameInfo in the group, so the group must
                // hold at least one item. buildHomeItems gives it exactly one. Clicks on btnEnter
                // go to whatever child-click listener is set on this outer adapter.
                GlideUtils.loadWithPlaceholder((ImageView) helper.itemView.findViewById(R.id.ivBG), ((GameInfo) item.getItems().get(0)).getImg(), R.drawable.place_holder_default_post);
                helper.setText(R.id.tvTitle, ((GameInfo) item.getItems().get(0)).getName());
                helper.setText(R.id.tvDescribe, ((GameInfo) item.getItems().get(0)).getDesc());
                helper.setText(R.id.tvLabel, ((GameInfo) item.getItems().get(0)).getApplicationType());
                helper.addOnClickListener(R.id.btnEnter);
                break;
            case 11:
                setupGameTypeList(helper, item);
                break;
            case 7:
                // Spacer rows only take their colour from the group. buildHomeItems sets every
                // spacer it creates to white.
                helper.itemView.setBackgroundColor(item.getColor());
                break;
            case 13:
                ViewGroup container = (ViewGroup) helper.itemView.findViewById(R.id.flAd);
                TTNativeExpressAd ad = item.getAdView();
                View v = ad.getExpressAdView();
                // An express ad view can have only one parent, and addView on a view that already
                // has one throws, so it is first removed from any other parent. removeAllViews
                // first drops whatever ad this recycled holder showed. The group must carry a
                // non-null ad.
                if (v != null && v.getParent() != container) {
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    container.removeAllViews();
                    container.addView(v);
                    // The dislike dialog is bound only when the ad view is attached to this
                    // container. Rebinding a holder that already shows the same ad view skips the
                    // whole block.
                    AdLoader.bindDislikeDialog(helper,this,ad);
                }

                break;
        }
    }

    /**
     * 首页的游戏类型一览
     */
    private void setupGameTypeList(BaseViewHolder helper, ListGroup item) {
        // The row view is the RecyclerView itself. A new adapter and layout manager are created on
        // every bind, so a recycled row never keeps another group's data.
        RecyclerView rv = (RecyclerView) helper.itemView;
        GameTypeAdapter adapter = new GameTypeAdapter(item.getItems());
        adapter.setOnItemChildClickListener(this);
        // Game types use 4 columns. buildHomeItems appends an extra entry, so 3 types from the
        // server plus that entry fill exactly one row.
        rv.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 4));
        // Recycled rows already carry the spacing added on an earlier bind. Dropping decoration 0
        // first keeps the gaps from stacking up on each rebind. This relies on that spacing being
        // the only decoration on the row.
        if (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        DividerBuilder.with(helper.itemView.getContext()).asSpace().size(DisplayUtils.dpToPxSystem(8.0F)).build().addTo(rv);

        rv.setAdapter(adapter);
    }

    /**
     * 首页的休闲游戏列表
     */
    private void setupCasualList(BaseViewHolder helper, ListGroup item, String title) {
        // Casual games use a 3-column grid with 8 dp spacing and no item cap.
        RecyclerView rv = (RecyclerView) helper.itemView;
        GameCasualAdapter adapter = new GameCasualAdapter(item.getItems());
        adapter.setOnItemChildClickListener(this);
        rv.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 3));
        // Same reason as in the game-type grid: clear the spacing left by a previous bind before
        // adding it again.
        if (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        DividerBuilder.with(helper.itemView.getContext()).asSpace().size(DisplayUtils.dpToPxSystem(8.0F)).build().addTo(rv);

        rv.setAdapter(adapter);
    }

    /**
     * 本周热门、精品推荐列表
     */
    private void setupHotWeekList(BaseViewHolder helper, ListGroup item, String title, int maxSize) {
        RecyclerView rv = (RecyclerView) helper.itemView;
        RecommendLibraryHotWeekAdapter adapter = new RecommendLibraryHotWeekAdapter(item.getItems(), title, true, maxSize);
        adapter.setOnItemChildClickListener(this);
        rv.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 4));
        // Same clearing of an earlier spacing decoration. This grid uses wider gaps of 12 dp.
        if (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        DividerBuilder.with(helper.itemView.getContext()).asSpace().size(DisplayUtils.dpToPxSystem(12.0F)).build().addTo(rv);

        rv.setAdapter(adapter);
    }

    /**
     * 最新上架列表
     */
    private void setupBillboardList(BaseViewHolder helper, ListGroup item, String title) {
        RecyclerView rv = (RecyclerView) helper.itemView;
        // Offset 0 and a cap of 4 mean only the first four new games are shown, in a plain
        // vertical list with no added spacing.
        RecommendLibraryBillBoardAdapter adapter = new RecommendLibraryBillBoardAdapter(item.getItemType(), 0, item.getItems(), title, 4);
        adapter.setOnItemChildClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
    }

    private void setupBannerList(BaseViewHolder helper, ListGroup item, String title) {
        UltraViewPager vp = (UltraViewPager) helper.itemView;
        // Each banner pager takes its adapter position as its view id, so banner rows bound at
        // different positions carry different ids.
        vp.setId(helper.getAdapterPosition());
        vp.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        vp.setInfiniteLoop(false);
        // Each page is sized to 0.92 of the pager width. The loop is off, so paging stops at the
        // first and last pages.
        vp.setMultiScreen(0.92f);
        vp.initIndicator();
        vp.setItemRatio(1.0d);
        vp.setAutoMeasureHeight(false);
        vp.setAdapter(new RecommendLibraryPagerAdapter(helper.itemView.getContext(), item, title));
    }

    /**
     * Clicks are routed by the id of the clicked child view. "open" comes from the weekly-hot and
     * newest lists, "tvTitle" comes from the game-type grid, and "ivBG" comes from the casual
     * grid.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.open) {
            String eventCategory = "";
            GameInfo item = null;
            // The nested adapter's title becomes the event category, so hot-week and
            // recommendation clicks are logged under the category passed in at bind time.
            if (adapter instanceof RecommendLibraryHotWeekAdapter) {
                RecommendLibraryHotWeekAdapter temp = (RecommendLibraryHotWeekAdapter) adapter;
                item = (GameInfo) temp.getItem(position);
                eventCategory = ((RecommendLibraryHotWeekAdapter) adapter).getTitle();
            } else if (adapter instanceof RecommendLibraryBillBoardAdapter) {
                RecommendLibraryBillBoardAdapter temp = (RecommendLibraryBillBoardAdapter) adapter;
                item = (GameInfo) temp.getItem(position);
                eventCategory = ((RecommendLibraryBillBoardAdapter) adapter).getTitle();
            }
            if (item != null) {
                // A game that requires login, opened while no user id is stored, sends the user to
                // the login screen and stops there. Nothing is logged and no game is opened.
                if (item.isLoginRequired() && TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(view.getContext(), LoginActivity.class);
                    return;
                } else {
                    EventTracker.trackEventWithLabel(view.getContext(), eventCategory, item.getName());
                    WebGameActivity.start(view.getContext(), item.getAppId(), item.getKey(), item.getGameId(), item.getFullLink(), item.getName(), item.getName(), item.getLogo());
                }
            }
        } else if (view.getId() == R.id.tvTitle) {
            if (adapter instanceof GameTypeAdapter) {
                GameTypeAdapter temp = (GameTypeAdapter) adapter;
                GameInfo item = (GameInfo) temp.getData().get(position);
                if (item != null) {
                    // Only positions 0 to 3 log an event, each under its own category string.
                    // Later positions, such as an appended entry at index 4 or beyond, skip
                    // logging but still open the type listing.
                    switch (position) {
                        case 0:
                            EventTracker.trackEventWithLabel(view.getContext(), view.getContext().getString(R.string.event_game_type_id_1), item.getName());
                            break;
                        case 1:
                            EventTracker.trackEventWithLabel(view.getContext(), view.getContext().getString(R.string.event_game_type_id_2), item.getName());
                            break;
                        case 2:
                            EventTracker.trackEventWithLabel(view.getContext(), view.getContext().getString(R.string.event_game_type_id_3), item.getName());
                            break;
                        case 3:
                            EventTracker.trackEventWithLabel(view.getContext(), view.getContext().getString(R.string.event_game_type_id_4), item.getName());
                            break;
                    }
                    // The listing is opened with the tapped entry's type id as its string
                    // argument.
                    ActivityNavigator.startActivityWithString(view.getContext(), GameAllActivity.class, item.getTypeId());
                }
            }
        } else if (view.getId() == R.id.ivBG) {
            if (adapter instanceof GameCasualAdapter) {
                GameCasualAdapter temp = (GameCasualAdapter) adapter;
                GameInfo item = (GameInfo) temp.getData().get(position);
                if (item != null) {
                    if (item.isLoginRequired() && TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                        ActivityNavigator.startActivity(view.getContext(), LoginActivity.class);
                        return;
                    } else {
                        // Casual games are always logged under the fixed casual category rather
                        // than under an adapter title.
                        EventTracker.trackEventWithLabel(view.getContext(), view.getContext().getString(R.string.event_game_casual_name), item.getName());
                        WebGameActivity.start(view.getContext(), item.getAppId(), item.getKey(), item.getGameId(), item.getFullLink(), item.getName(), item.getName(), item.getLogo());
                    }
                }
            }
        }
    }

    /**
     * The result depends on the order rows are added here. Each section is a header row, then its
     * content row, then a white spacer.
     */
    public List<ListGroup> buildHomeItems(HomeData homeData) {
        List<ListGroup> items = new ArrayList<>();

        ListGroup itemGameType = new ListGroup(11);
        List<GameInfo> gameTypes = homeData.getGameTypes();
        GameInfo all = new GameInfo();
        all.setAppId(null);
        all.setName("全部");
        // The extra entry (name 全部, null appId) is appended to homeData's own list. Each call on
        // the same HomeData adds one more such entry.
        gameTypes.add(all);
        itemGameType.setItems(gameTypes);


        // The list opens with a white spacer, followed by the game-type grid built above.
        ListGroup space1 = new ListGroup(7);
        space1.setColor(Color.WHITE);
        items.add(space1);

        items.add(itemGameType);


        // Casual section: a type-8 header carrying the title, a type-9 grid of leisure games, then
        // a spacer.
        ListGroup xiuxian = new ListGroup(8);
        ListGroup xiuxixtime = new ListGroup(9);

        ListGroup space2 = new ListGroup(7);
        xiuxixtime.setItems(homeData.getLeisure());
        xiuxian.setTitle("休闲小游戏");
        space2.setColor(Color.WHITE);

        items.add(xiuxian);
        items.add(xiuxixtime);
        items.add(space2);


        // Weekly-hot section: header, then the type-1 grid, then a spacer.
        ListGroup itemHot = new ListGroup(1);
        itemHot.setItems(homeData.getHot());
        ListGroup hot = new ListGroup(8);
        hot.setTitle("本周热门");
        items.add(hot);
        items.add(itemHot);

        ListGroup space3 = new ListGroup(7);
        space3.setColor(Color.WHITE);
        items.add(space3);


        // Newest section: header, then the type-3 list, which shows at most four games once bound.
        ListGroup head2 = new ListGroup(8);
        head2.setTitle("最新上架");
        items.add(head2);

        ListGroup itemLateUpdate = new ListGroup(3);
        itemLateUpdate.setItems(homeData.getNewGames());
        items.add(itemLateUpdate);

        ListGroup space4 = new ListGroup(7);
        space4.setColor(Color.WHITE);
        items.add(space4);

        ListGroup t = new ListGroup(8);
        t.setTitle("精品推荐");
        items.add(t);

        // The first recommended game is split off as a type-12 featured card, and the rest go to a
        // type-10 grid. For example, 5 games give 1 card plus a grid showing 4. With 1 game there
        // is only the card. With 0 games the header is followed straight by the trailing spacers.
        // The remove also shortens homeData's own list.
        List<GameInfo> recommend = homeData.getRecommend();
        if (recommend.size() > 0) {
            List<GameInfo> list = new ArrayList<>();
            list.add(recommend.get(0));
            recommend.remove(0);
            ListGroup itemAdCustom = new ListGroup(12);
            itemAdCustom.setItems(list);
            ListGroup space51 = new ListGroup(7);
            items.add(itemAdCustom);
            space51.setColor(Color.WHITE);
            items.add(space51);

            if (recommend.size() > 0) {
                ListGroup itemAdRecommend = new ListGroup(10);
                itemAdRecommend.setItems(recommend);
                items.add(itemAdRecommend);
                ListGroup space5 = new ListGroup(7);
                space5.setColor(Color.WHITE);
                items.add(space5);

            }
        }


        // Four white spacers always close the list, whatever sections came before them.
        ListGroup space6 = new ListGroup(7);
        space6.setColor(Color.WHITE);
        items.add(space6);


        ListGroup space7 = new ListGroup(7);
        space7.setColor(Color.WHITE);
        items.add(space7);

        ListGroup space8 = new ListGroup(7);
        space8.setColor(Color.WHITE);
        items.add(space8);

        ListGroup space9 = new ListGroup(7);
        space9.setColor(Color.WHITE);
        items.add(space9);


        return items;
    }


    @Override
    public int getPlaceholderCount() {
        return 0;
    }

    public ListGroup getEmptyItem() {
        return null;
    }

}
