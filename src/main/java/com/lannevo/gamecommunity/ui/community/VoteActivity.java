/*
 * Screen that shows one vote by its id, lists its options and lets the user vote for one of them.
 * initViews sets up a transparent status bar and a collapsing header. onFinish then shows a
 * loading dialog and asks voteDetailPresenter for the vote; showRecommend takes the result, builds
 * a new VoteAdapter and sets the vote button's state. Tapping btnVote sends the selected option
 * through votePresenter. showVotes marks the adapter as voted and loads the detail again, and
 * startSplash only clears the loading dialog.
 */
package com.lannevo.gamecommunity.ui.community;

import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.entity.media.VoteDetail;
import com.lannevo.gamecommunity.entity.media.VoteOption;
import com.lannevo.gamecommunity.ui.base.BaseSwipeBackActivity;
import com.lannevo.gamecommunity.ui.community.view.RecommendView;
import com.lannevo.gamecommunity.ui.community.view.VoteView;
import com.lannevo.gamecommunity.ui.community.adapter.VoteAdapter;
import com.lannevo.gamecommunity.ui.community.presenters.DeleteItemPresenter;
import com.lannevo.gamecommunity.ui.community.presenters.VotePresenter;
import com.lannevo.gamecommunity.ui.community.presenters.impl.VoteDetailPresenterImpl;
import com.lannevo.gamecommunity.ui.community.presenters.impl.VotePresenterImpl;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.ViewUtils;
import com.lannevo.gamecommunity.utils.system.SystemUtils;
import com.lannevo.gamecommunity.utils.system.ToastUtils;

import java.util.List;

/**
 * 投票详情页
 */
public class VoteActivity extends BaseSwipeBackActivity implements RecommendView, VoteView {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.space)
    View space;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvTheme)
    TextView tvTheme;

    @BindView(R.id.tvVoteNumber)
    TextView tvVoteNumber;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.btnVote)
    Button btnVote;

    @BindView(R.id.btnLayout)
    View btnLayout;

    @BindView(R.id.action_bar)
    View actionbar;

    @BindView(R.id.actionbarLayout)
    View actionbarLayout;

    private DeleteItemPresenter voteDetailPresenter;
    private VotePresenter votePresenter;
    /**
     * Read from the common_intent_data extra, 0 when it is missing, and passed unchanged to every
     * load and vote call.
     */
    private int voteId;
    /**
     * Null until the first showRecommend; btnVote clicks are ignored until then.
     */
    private VoteAdapter voteAdapter;

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.vote);
    }

    @Override
    public void initViews() {
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setColor(this, Color.TRANSPARENT);
        // When the SystemUtils device check is true, the status bar height is taken off the 64dp
        // header; otherwise nothing is taken off. For example, at 3x density 64dp is 192px, and a
        // 72px status bar leaves a minimum height of 120.
        int statusbarHeight = SystemUtils.isVivoOrMeizuBelowAndroid6() ? ViewUtils.getStatusBarHeight() : 0;
        int actionbarHeight = DisplayUtils.dpToPxSystem(64) - statusbarHeight;
        collapsingToolbarLayout.setMinimumHeight(actionbarHeight);
        voteId = getIntent().getIntExtra("common_intent_data", 0);
        voteDetailPresenter = new VoteDetailPresenterImpl(this, this);
        votePresenter = new VotePresenterImpl(this, this);
        ViewUtils.setStatusBarHeight(space);
        ivBack.setColorFilter(Color.WHITE);
        tvTitle.setTextColor(Color.WHITE);
        actionbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white_transparent));
        space.setBackgroundColor(ContextCompat.getColor(this, R.color.white_transparent));
        actionbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white_transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnLayout.setElevation(DisplayUtils.dpToPxSystem(2));
        }
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(VoteActivity.this, 1, false));
        // Shows loading and calls loadVote(voteId). showRecommend and startSplash both dismiss
        // that loading dialog.
        onFinish();
    }

    /**
     * Every call shows the loading dialog before the request. showVotes reloads with loadVote
     * directly, without this dialog.
     */
    @Override
    public void onFinish() {
        showDefaultLoadingDialog();
        voteDetailPresenter.loadVote(voteId);
    }

    /**
     * findSelectedPosition returns -1 when no option is selected. Any other index reads the chosen
     * option's id from the adapter's data.
     */
    @OnClick(R.id.btnVote)
    public void onClick(View view) {
        if (voteAdapter == null) {
            return;
        }
        int index = voteAdapter.findSelectedPosition();
        if (index == -1) {
            ToastUtils.showShort("请选择投票选项！");
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.edittext_shake);
            btnVote.startAnimation(anim);
        } else {
            EventTracker.trackEvent(this, getString(R.string.event_community_comment_vote_conform));
            int optionId = voteAdapter.getData().get(index).getId();
            votePresenter.voteItem(voteId, optionId);
            // The dialog is shown after the request goes out; showVotes and startSplash both
            // dismiss it.
            this.showDefaultLoadingDialog();
        }
    }

    /**
     * Sums the votes of all options (3, 5 and 2 give 10) and passes the total, the vote state and
     * the info status to a new adapter. That adapter replaces any earlier one, so a selection made
     * before a reload is lost.
     */
    @Override
    public void showRecommend(VoteDetail voteDetail) {
        dismissLoadingDialog();

        int voteCount = 0;
        for (int i = 0; i < voteDetail.getOptions().size(); i++) {
            voteCount += voteDetail.getOptions().get(i).getVoteCount();
        }

        voteAdapter = new VoteAdapter(voteDetail.getOptions(), voteDetail.getVoteState(), voteCount, voteDetail.getInfo().getStatus());
        voteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                voteAdapter.toggleSelection(position);
            }
        });
        recyclerView.setAdapter(voteAdapter);
        tvTheme.setText(voteDetail.getInfo().getTheme());
        tvVoteNumber.setText(getString(R.string.vote_number, voteDetail.getInfo().getVoteNumber()));
        tvTime.setText(voteDetail.getInfo().getTime());

        //活动已经结束
        if (voteDetail.getInfo().getStatus() == 0) {
            // Status 0 disables voting, whatever voteState is.
            btnVote.setEnabled(false);
            btnVote.setText(getString(R.string.finished));
            btnVote.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_app_button_unenable));
        } else {
            //未投票，可投票
            btnVote.setEnabled(voteDetail.getVoteState() == 0);
            // Only voteState 0 leaves the button enabled. Any other value shows the voted text on
            // the disabled background, while an enabled button keeps the text and background it
            // already had.
            if (!btnVote.isEnabled()) {
                btnVote.setText(getString(R.string.voted));
                btnVote.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_app_button_unenable));
            }
        }
    }

    @Override
    public void showVotes(List<VoteOption> options) {
        dismissLoadingDialog();
        ToastUtils.showShort("投票成功！");
        // The adapter is set to voted and given the returned options right away; the reload then
        // replaces the adapter again.
        voteAdapter.setVoteState(1);
        voteAdapter.setNewData(options);
        voteDetailPresenter.loadVote(voteId);
    }

    /**
     * Only hides the loading dialog, so the list and button stay as they were and the user can try
     * again.
     */
    @Override
    public void startSplash() {
        dismissLoadingDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vote;
    }
}
