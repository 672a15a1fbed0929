/*
 * Hosts the login screen: makes the status bar transparent and places a single LoginFragment in
 * the layout container, passing on the integer extra the activity was started with.
 */
package com.lannevo.gamecommunity.ui.login;

import android.graphics.Color;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.login.fragment.LoginFragment;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;

public class LoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarHelper.setTransparentStatusBar(this);

        // Defaults to -1 when the extra is absent, and LoginFragment treats -1 as "post no
        // LoginSuccessEvent".
        int intentData = getIntent().getIntExtra("common_intent_data", -1);

        // After recreation the fragment manager restores the existing fragment, so adding only
        // into an empty container avoids stacking a second LoginFragment.
        if (getSupportFragmentManager().findFragmentById(R.id.coordinatorLayout_id) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.coordinatorLayout_id, LoginFragment.newInstance(intentData)).commit();
        }
    }
}
