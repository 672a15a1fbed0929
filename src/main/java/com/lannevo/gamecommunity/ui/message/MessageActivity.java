/*
 * Hosts a MessageFragment in the contentLayout container on a titled screen with a styled status
 * bar.
 */
package com.lannevo.gamecommunity.ui.message;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;

public class MessageActivity extends BaseActivity {


    private MessageFragment messageFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews() {
        StatusBarHelper.initStatusBar(this);
        // The status bar is initialised before its color is set.
        StatusBarHelper.setStatusBarColor(this, 0);
        // After the activity is recreated, the fragment manager restores the earlier fragment, so
        // it is reused here; adding a new one would stack a second MessageFragment in the same
        // container.
        if (getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof MessageFragment) {
            messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        } else {
            messageFragment = MessageFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().add(R.id.contentLayout, messageFragment).commit();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message);
    }
}
