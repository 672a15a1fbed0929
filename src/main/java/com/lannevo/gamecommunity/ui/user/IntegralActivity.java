/*
 * The points screen builds its presenter and reuses or adds two fragments in one container. A tab
 * bar switches between them by showing one and hiding the other in a single transaction. tvScore
 * starts at 0 and is replaced whenever the presenter calls showIntegralInfo. Each onResume asks
 * for the total again through onFinish, the only place here that calls loadIntegral, so the header
 * follows changes made in the task list.
 */
package com.lannevo.gamecommunity.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.integral.IntegralInfo;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.user.fragment.DailyTaskFragment;
import com.lannevo.gamecommunity.ui.user.fragment.IntegralDetailFragment;
import com.lannevo.gamecommunity.ui.user.presenter.IntegralPresenter;
import com.lannevo.gamecommunity.ui.user.presenter.impl.IntegralPresenterImpl;
import com.lannevo.gamecommunity.ui.user.view.ExchangeView;
import com.lannevo.gamecommunity.ui.user.view.ShapeIntegralTabBar;

/**
 * 我的积分: the points total on top, then a two-tab bar switching between the task list
 * (DailyTaskFragment with intentData 1, so task actions close this screen) and the points history.
 */
public class IntegralActivity extends BaseActivity implements ExchangeView {

    private TextView tvScore;
    private IntegralPresenter presenter;
    private Fragment taskFragment;
    private Fragment detailFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.user_integral_title);
    }

    @Override
    public void initViews() {
        tvScore = findViewById(R.id.tvScore);
        // Shows a total of 0 until the first loadIntegral answer arrives.
        tvScore.setText(getString(R.string.mine_score, String.valueOf(0)));
        presenter = new IntegralPresenterImpl(this, this);
        // After the activity is recreated, the fragment manager already holds both fragments under
        // these tags. Looking them up first keeps a second pair from being stacked in the same
        // container.
        taskFragment = getSupportFragmentManager().findFragmentByTag("integralTask");
        detailFragment = getSupportFragmentManager().findFragmentByTag("integralDetail");
        // On a fresh start both lookups return null, and both fragments are created and added in
        // one transaction with the tags read above.
        if (taskFragment == null || detailFragment == null) {
            taskFragment = DailyTaskFragment.newInstance(1);
            detailFragment = IntegralDetailFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.integralContent, taskFragment, "integralTask")
                    .add(R.id.integralContent, detailFragment, "integralDetail")
                    .commit();
        }
        ShapeIntegralTabBar tabBar = findViewById(R.id.tabBar);
        tabBar.setOnTabClickListener(new ShapeIntegralTabBar.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Position 0 is the task list; every other position shows the points history.
                if (position == 0) {
                    transaction.show(taskFragment).hide(detailFragment);
                } else {
                    transaction.show(detailFragment).hide(taskFragment);
                }
                transaction.commit();
            }
        });
        tabBar.selectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The total changes after claiming rewards, so it is reloaded each time the screen shows.
        onFinish();
    }

    /**
     * Reloads the total; the result arrives later in showIntegralInfo.
     */
    @Override
    public void onFinish() {
        presenter.loadIntegral();
    }

    @Override
    public void showIntegralInfo(IntegralInfo integralInfo) {
        tvScore.setText(getString(R.string.mine_score, String.valueOf(integralInfo.getIntegral())));
    }

    /**
     * No loading dialog is shown for the total, so there is nothing to dismiss here.
     */
    @Override
    public void startSplash() {
    }
}
