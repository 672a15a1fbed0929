/*
 * Swipe-back screen that hosts one CommunityFragment in contentLayout, built from the communityId
 * and imageUrl extras of the launching intent. When a CommunityFragment is already attached there,
 * as after recreation, it is reused instead of adding a second one. A new intent with notifyType 4
 * switches the existing fragment to the new community id instead of rebuilding the screen.
 */
package com.lannevo.gamecommunity.ui.community;

import android.content.Intent;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.base.BaseSwipeBackActivity;
import com.lannevo.gamecommunity.ui.community.fragment.CommunityFragment;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;

public class CommunityActivity extends BaseSwipeBackActivity {
    private CommunityFragment communityFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community;
    }

    @Override
    public void initViews() {
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setTranslucent(this, 0);
        // Reusing the attached fragment avoids stacking a duplicate when the activity is
        // recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof CommunityFragment) {
            this.communityFragment = (CommunityFragment) getSupportFragmentManager().findFragmentById(R.id.contentLayout);
            return;
        }
        // communityId falls back to 1 when the extra is absent.
        CommunityFragment fragment = CommunityFragment.newInstance(getIntent().getIntExtra("communityId", 1), getIntent().getStringExtra("imageUrl"));
        this.communityFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(R.id.contentLayout, fragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The shown fragment is updated only when notifyType is 4. The id again defaults to 1.
        if(notifyType == 4){
            int communityId = intent.getIntExtra("communityId", 1);
            if(communityFragment != null) communityFragment.setCommunityId(communityId);
        }
    }

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

}
