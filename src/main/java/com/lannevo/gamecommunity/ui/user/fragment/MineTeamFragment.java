/*
 * Shows the current user's team: a collapsing header with the user's avatar, name, partner level
 * and recharge and rebate totals, above a paged list of team members. initViewsWithRoot sets up
 * the list, sizes the collapsing toolbar and requests page 1 through MineTeamPresenter. Refresh
 * resets page and load-more raises it before each new request. showTeam refills the header from
 * the response's user on every page and replaces or appends the member rows, while startSplash
 * ends loading with a null list. Header clicks open web pages, the login screen or dialogs.
 */
package com.lannevo.gamecommunity.ui.user.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.proxy.ProxyUser;
import com.lannevo.gamecommunity.proxy.TeamMember;
import com.lannevo.gamecommunity.proxy.TeamResponse;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseFragment;
import com.lannevo.gamecommunity.ui.base.TranslateTitleWebViewActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.view.empty.EmptyView;
import com.lannevo.gamecommunity.ui.user.dialog.DialogTeam;
import com.lannevo.gamecommunity.ui.user.dialog.DialogTeamReward;
import com.lannevo.gamecommunity.ui.user.presenter.MineTeamPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.MineTeamPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.InfoView;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MineTeamFragment extends BaseFragment implements InfoView, OnRefreshLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.actionbarLayout)
    View actionbar;
    @BindView(R.id.shadowLayout)
    View shadowLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.space)
    View space;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTotalProfit)
    TextView tvTotalProfit;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tvUpgrade)
    TextView tvUpgrade;
    @BindView(R.id.teamSingleRecharge)
    TextView tvTeamSingleRecharge;
    @BindView(R.id.teamRecharge)
    TextView tvTeamRecharge;
    @BindView(R.id.teamRebateRecharge)
    TextView tvTeamRebateRecharge;
    @BindView(R.id.tvNumber)
    TextView tvNumber;

    private TeamAdapter adapter;

    private EmptyView emptyView;

    /**
     * 1-based. onLoadMore raises it before the request, and onRefresh resets it.
     */
    private int page = 1;

    private MineTeamPresenter presenter;

    public static MineTeamFragment newInstance() {
        return new MineTeamFragment();
    }

    @Override
    public void initViewsWithRoot(View root) {
        tvTitle.setText(getString(R.string.team_mine));

        presenter = new MineTeamPresenterImpl(this, this);

        // Load-more starts disabled, and nothing in this class enables it directly.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        adapter = new TeamAdapter(null);
        emptyView = new EmptyView(getContext());
        emptyView.setTitle("暂无团队名单");
        // The empty view starts in state 1 with a fixed title. It moves to state 2 after an empty
        // page 1 result or a startSplash on page 1.
        emptyView.showState(1);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        int statusBarHeight = 0;
        // The status bar height is subtracted from the toolbar's minimum height only on devices
        // the SystemUtils check selects. Elsewhere it stays 0.
        if (SystemUtils.isVivoOrMeizuBelowAndroid6()) {
            statusBarHeight = ViewUtils.getStatusBarHeight();
        }

        // Copied into a final local so the anonymous listener can read it.
        final int finalStatusBarHeight = statusBarHeight;
        shadowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs for the first layout pass only and
                // not on later ones.
                shadowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Uses the measured header height. For example, a 200 px shadowLayout with
                // statusBarHeight 0, and 5 dp converting to 10 px, gives a minimum height of 210
                // px.
                int height = shadowLayout.getHeight() - finalStatusBarHeight + DisplayUtils.dpToPxSystem(5);
                collapsingToolbarLayout.setMinimumHeight(height);
            }
        });

        // A provisional minimum height used until shadowLayout has been measured. It is built from
        // 64 dp plus 30 dp, less any status bar height.
        int height = DisplayUtils.dpToPxSystem(64) - statusBarHeight + DisplayUtils.dpToPxSystem(30);
        collapsingToolbarLayout.setMinimumHeight(height);

        ViewUtils.setStatusBarHeight(space);

        actionbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.translucent));

        // Requests page 1 once the list and header views are ready.
        onFinish();
    }

    @Override
    public void onFinish() {
        presenter.loadTeam(page);
    }

    @OnClick({R.id.tvBack, R.id.money, R.id.tvTotalProfit, R.id.tvInvite, R.id.tvDialog, R.id.flEnd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                // getActivity is null once the fragment is detached, and the check skips finish in
                // that case.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            // The money view and the total profit text both open the rebate page.
            case R.id.money:
            case R.id.tvTotalProfit:
                ActivityNavigator.startActivityWithString(getContext(), WebViewActivity.class, ApiUrls.rebateUrl);
                break;
            case R.id.tvInvite:
                // Without a user id, the login screen opens and the return skips both the invite
                // page and the tracking event.
                if (TextUtils.isEmpty(AppSettings.getInstance().getUserId())) {
                    ActivityNavigator.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                String userId = AppSettings.getInstance().getUserId();
                // The user id is appended directly to inviteUserUrl.
                ActivityNavigator.startActivityWithString(getContext(), TranslateTitleWebViewActivity.class, ApiUrls.inviteUserUrl + userId);
                EventTracker.trackEvent(getContext(), getString(R.string.event_mine_invite));
                break;
            case R.id.tvDialog:
                // Reads the tag that bindUser sets, so nothing opens until showTeam has run. The
                // text holds the frozen quota and the tag holds the quota.
                if (tvTeamRebateRecharge.getTag() == null) {
                    break;
                }
                DialogTeamReward.newInstance(tvTeamRebateRecharge.getText().toString(), tvTeamRebateRecharge.getTag().toString()).show(getFragmentManager(), DialogTeamReward.class.getSimpleName());
                break;
            case R.id.flEnd:
                // Opens with no arguments, so it works before any team data has loaded.
                DialogTeam.newInstance().show(getFragmentManager(), DialogTeam.class.getSimpleName());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team;
    }

    private void bindUser(ProxyUser user) {
        GlideUtils.loadWithPlaceholder(ivAvatar, user.getHeadImgUrl(), R.drawable.default_avatar);
        // Falls back from the nickname to the masked phone, then to a fixed label when that is
        // empty too. For example, an empty nickname with a phone whose mask comes out empty shows
        // the label.
        String name = TextUtils.isEmpty(user.getNickname()) ? StringUtils.maskPhoneNumber(user.getPhone()) : user.getNickname();
        tvName.setText(TextUtils.isEmpty(name) ? "未知用户" : name);

        String totalProfit = StringUtils.formatDecimal(user.getRebate());
        tvTotalProfit.setText(totalProfit);
        // Levels outside 1 to 3 show the level 0 big icon.
        ivLevel.setImageResource(getPartnerBigLevelIcon(user.getProxyLevel()));

        // Level 0 hides the upgrade time with INVISIBLE, which keeps its space in the layout.
        if (user.getProxyLevel() == 0) {
            tvUpgrade.setVisibility(View.INVISIBLE);
        } else {
            tvUpgrade.setVisibility(View.VISIBLE);
            tvUpgrade.setText("升级时间:" + user.getProxyTime());
        }

        tvTeamSingleRecharge.setText(StringUtils.formatDecimal(user.getRecharge()));
        tvTeamRecharge.setText(StringUtils.formatDecimal(user.getTeamRecharge()));
        tvTeamRebateRecharge.setText(StringUtils.formatDecimal(user.getQuotaFreeze()));
        tvTeamRebateRecharge.setTag(StringUtils.formatDecimal(user.getQuota()));
        // The team size fills the team_number format as a String.
        tvNumber.setText(getString(R.string.team_number, String.valueOf(user.getTeamNum())));
    }

    @Override
    public void showTeam(TeamResponse response) {
        // The header is rebound on every page, load-more pages included, so it follows the latest
        // response.
        bindUser(response.getUser());

        // A full first page of the team list enables load-more; a short or empty later page ends it.
        ViewUtils.finishLoading(smartRefreshLayout, page, response.getTeam());

        // Page 1 replaces the list and sets state 2 when the team is null or empty. Later pages
        // append to the rows already shown.
        if (page == 1) {
            if (response.getTeam() == null || response.getTeam().size() == 0) {
                emptyView.showState(2);
            }
            adapter.setNewData(response.getTeam());
        } else {
            adapter.addData(response.getTeam());
        }
    }

    @Override
    public void startSplash() {
        ViewUtils.finishLoading(smartRefreshLayout, page, null);
        // Only a page 1 request changes the empty view. On later pages, the rows already shown
        // stay as they are.
        if (page == 1) {
            emptyView.showState(2);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        onFinish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        onFinish();
    }

    /**
     * Non-static inner class, so bindMember can call the fragment's getPartnerLevelIcon.
     */
    private class TeamAdapter extends BaseQuickAdapter<TeamMember, BaseViewHolder> {

        private TeamAdapter(List<TeamMember> data) {
            super(R.layout.recycler_item_team, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeamMember item) {
            bindMember(helper, item);
        }

        protected void bindMember(BaseViewHolder helper, TeamMember member) {
            View view = helper.itemView;
            ImageView ivAvatar = view.findViewById(R.id.ivAvatar);

            GlideUtils.loadWithPlaceholder(ivAvatar, member.getHeadImgUrl(), R.drawable.default_avatar);
            // Same name fallback as bindUser: the nickname, then the masked phone, then the fixed
            // label.
            String name = TextUtils.isEmpty(member.getNickname()) ? StringUtils.maskPhoneNumber(member.getPhone()) : member.getNickname();
            helper.setText(R.id.tvName, TextUtils.isEmpty(name) ? "未知用户" : name);
            // The recharge is shown as the ¥ sign followed by the formatted amount.
            helper.setText(R.id.tvRecharge, "¥" + StringUtils.formatDecimal(member.getRecharge()));
            helper.setText(R.id.tvRegister, member.getCreateTime());
            helper.setImageResource(R.id.ivPartnerLevel, getPartnerLevelIcon(member.getProxyLevel()));
        }
    }

    /**
     * Maps levels 1, 2 and 3 to their small icons. Any other value, such as 0, -1 or 5, keeps the
     * level 0 default.
     */
    private int getPartnerLevelIcon(int level) {
        int icon = R.drawable.ic_partner_level_0;
        switch (level) {
            case 1:
                icon = R.drawable.ic_partner_level_1;
                break;
            case 2:
                icon = R.drawable.ic_partner_level_2;
                break;
            case 3:
                icon = R.drawable.ic_partner_level_3;
                break;
        }
        return icon;
    }

    /**
     * Same mapping as getPartnerLevelIcon, but with the big icons used in the header.
     */
    private int getPartnerBigLevelIcon(int level) {
        int icon = R.drawable.ic_partner_big_level_0;
        switch (level) {
            case 1:
                icon = R.drawable.ic_partner_big_level_1;
                break;
            case 2:
                icon = R.drawable.ic_partner_big_level_2;
                break;
            case 3:
                icon = R.drawable.ic_partner_big_level_3;
                break;
        }
        return icon;
    }

}
