/*
 * Two-pane game browser: the left list shows game types and the right list shows the games of the
 * selected type. initViews asks the presenter for the types, and showGameTypes requests the first
 * game list. Choosing a type either serves its games from gameListCache or clears the right list
 * and asks the presenter, whose result comes back through showGameList. requestedTypeId ties the
 * two together: every non-empty response is cached, but only the one matching the latest choice is
 * shown. Tapping a game's enter button opens login when the game requires it, otherwise launches
 * it in WebGameActivity.
 */
package com.lannevo.gamecommunity.ui.library;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.GameInfo;
import com.lannevo.gamecommunity.model.GameType;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.WebGameActivity;
import com.lannevo.gamecommunity.ui.library.presenter.GameAllPresenter;
import com.lannevo.gamecommunity.ui.library.presenter.impl.GameAllPresenterImpl;
import com.lannevo.gamecommunity.ui.library.view.GameAllView;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

import java.util.List;

public class GameAllActivity extends BaseActivity implements GameAllView {

    @BindView(R.id.leftRecyclerView)
    RecyclerView leftRecyclerView;

    @BindView(R.id.rightRecyclerView)
    RecyclerView rightRecyclerView;

    private LinearLayoutManager layoutManager;

    /**
     * Games per type id, filled only by showGameList and read when a type is tapped; nothing here
     * removes entries, so a type once loaded is not requested again by later taps on it during
     * this activity's life.
     */
    private ArrayMap<Integer, List<GameInfo>> gameListCache = new ArrayMap<>();

    /**
     * Type to preselect, read from the intent extra; -1 (no extra) and 0 both mean no preset, in
     * which case the first type is loaded instead.
     */
    private int gameTypeId;

    /**
     * Type whose games the right list should show; responses for other types are only cached.
     */
    private int requestedTypeId;

    private TypeAdapter leftAdapter;

    private GameAdapter rightAdapter;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        gameTypeId = getIntent().getIntExtra("common_intent_data", -1);
        presenter = new GameAllPresenterImpl(this, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rightRecyclerView.setLayoutManager(layoutManager);
        leftAdapter = new TypeAdapter(null);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 更新左侧列表选中位置样式
                leftAdapter.selectItem(position);
                GameType type = (GameType) leftAdapter.getItem(position);
                if (type != null) {
                    EventTracker.trackEventWithLabel(view.getContext(),
                            view.getContext().getString(R.string.event_game_all_type), type.getName());
                    // 获取对应分类的游戏列表
                    requestedTypeId = type.getTypeId();
                    List<GameInfo> gameList = gameListCache.get(type.getTypeId());
                    // A cache hit shows the list at once; on a miss the right list is cleared
                    // first so the previous type's games do not stay under the new selection while
                    // the request is pending.
                    if (gameList != null) {
                        rightAdapter.setNewData(gameList);
                    } else {
                        // 清空右侧列表
                        rightAdapter.setNewData(null);
                        // 重新请求新的分类数据
                        presenter.loadGamesByCategory(type.getTypeId());
                    }
                }
            }
        });

        rightAdapter = new GameAdapter(null);
        EmptyView emptyView = new EmptyView(this);
        ViewUtils.showState(emptyView, 2);
        // The empty view is what the right list shows while it has no rows, for instance between
        // clearing it on a cache miss and the response arriving.
        rightAdapter.setEmptyView(emptyView);

        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem yields null for a position outside the data, hence the null check below.
                GameInfo gameInfo = rightAdapter.getItem(position);
                int id = view.getId();
                if (id == R.id.btnEnter) {
                    if (gameInfo != null) {
                        // 检测是否需要登录才可进入
                        if (gameInfo.isLoginRequired()) {
                            // Login-required games only open the login screen on this tap; no
                            // tracking event is sent and the game is not launched.
                            ActivityNavigator.startActivity(view.getContext(), LoginActivity.class);
                            return;
                        }

                        EventTracker.trackEventWithLabel(view.getContext(),
                                view.getContext().getString(R.string.event_game_all_name), gameInfo.getName());
                        WebGameActivity.start(view.getContext(), gameInfo.getAppId(),
                                gameInfo.getApiKey(), gameInfo.getGameId(), gameInfo.getLink(),
                                gameInfo.getName(), gameInfo.getName(), gameInfo.getLogo());

                    }
                }
            }
        });

        leftRecyclerView.setAdapter(leftAdapter);
        rightRecyclerView.setAdapter(rightAdapter);

        // 解决局部刷新闪屏问题
        RecyclerView.ItemAnimator itemAnimator = leftRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Only the types are requested here; the first game list is requested from showGameTypes,
        // not here.
        presenter.loadGameTags();

    }

    private GameAllPresenter presenter;

    @Override
    public void showGameList(List<GameInfo> gameList) {
        // Null or empty responses are dropped: they are not cached, so tapping that type again
        // sends a new request, and the right list stays empty.
        if (gameList != null && gameList.size() > 0) {
            GameInfo gameInfo = gameList.get(0);
            // The cache key is taken from the first game's type id, so each response is treated as
            // belonging to a single type.
            gameListCache.put(gameInfo.getTypeId(), gameList);
            // Example: tap type 3, then type 5 before the games for 3 arrive; when they do arrive
            // they are cached under 3, but requestedTypeId is 5, so the right list keeps waiting
            // for 5.
            if (gameInfo.getTypeId() == requestedTypeId) {
                rightAdapter.setNewData(gameList);
            }
        }
    }

    /**
     * Selects the preset type when there is one. Otherwise it loads the first type, but only if
     * the right list is still empty and at least one type arrived.
     */
    @Override
    public void showGameTypes(List<GameType> typeList) {
        // 显示左侧一级分类
        leftAdapter.setNewData(typeList);

        // 默认选中某个分类或第一项
        if (gameTypeId != -1 && gameTypeId != 0) {
            // 更新选中的分类
            int index = leftAdapter.getData().indexOf(new GameType(gameTypeId));
            // The lookup relies on GameType equality against an instance built from the id alone;
            // if no row matches, the highlight is left as it was, yet the preset type's games are
            // still requested below.
            if (index != -1) {
                leftAdapter.selectItem(index);
            }
            // 获取对应分类的游戏列表
            requestedTypeId = gameTypeId;
            // This path skips gameListCache and always sends a request.
            presenter.loadGamesByCategory(gameTypeId);
        } else {
            // The empty-right-list check stops a repeated delivery of types from replacing games
            // already on screen.
            if (rightAdapter.getData().size() == 0 && leftAdapter.getData().size() > 0) {
                requestedTypeId = leftAdapter.getData().get(0).getTypeId();
                presenter.loadGamesByCategory(requestedTypeId);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "分类";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_game;
    }

    @Override
    public void startSplash() {
    }

    /**
     * Left list adapter; the row at selectedPosition gets an orange title and every other row a
     * gray one.
     */
    private class TypeAdapter extends BaseQuickAdapter<GameType, BaseViewHolder> {

        private String selectedKey;
        /**
         * Starts at 0, so the first row is drawn as selected before any selectItem call.
         */
        private int selectedPosition;

        TypeAdapter(List<GameType> data) {
            super(R.layout.recycler_item_game_left, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GameType item) {
            helper.setText(R.id.tvTitle, item.getName())
                    .setTag(R.id.item_main, item.getTypeIdString());
            helper.setTextColor(R.id.tvTitle, selectedPosition ==
                    helper.getAdapterPosition() ? ContextCompat.getColor(GameAllActivity.this, R.color.orange) :
                    ContextCompat.getColor(GameAllActivity.this, R.color.colorGray));
        }

        private void selectItem(int position) {
            this.selectedPosition = position;
            this.selectedKey = getData().get(position).getTypeIdString();
            // Rebinding every row is what makes the previously selected row lose its orange color.
            notifyDataSetChanged();
        }
    }

    /**
     * Right list adapter; each row shows logo, name and platform, and exposes btnEnter to the
     * child-click listener set in initViews.
     */
    private class GameAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {

        GameAdapter(List<GameInfo> data) {
            super(R.layout.recycler_item_game_right, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GameInfo item) {
            GlideUtils.loadRounded((ImageView) helper.itemView.findViewById(R.id.ivLogo), item.getLogo(),
                    R.drawable.place_holder_default_post);
            helper.setText(R.id.tvName, item.getName())
                    .setText(R.id.tvDescribe, item.getPlatform());
            if (helper.getAdapterPosition() == 0) {
                helper.setTag(R.id.right_main, 1); //首项为1，与上一项不同为2，相同为3
            } else {
                // TextUtils.equals treats two null platforms as equal. Example: platforms A, A, B
                // give tags 1, 3, 2.
                if (!TextUtils.equals(item.getPlatform(), getData().get(helper.getAdapterPosition() - 1).getPlatform())) {
                    helper.setTag(R.id.right_main, 2);
                } else {
                    helper.setTag(R.id.right_main, 3);
                }
            }
            helper.addOnClickListener(R.id.btnEnter);
        }
    }
}
