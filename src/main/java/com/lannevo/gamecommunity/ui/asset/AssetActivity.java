package com.lannevo.gamecommunity.ui.asset;

import android.content.Intent;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.asset.fragment.AssetFragment;
import com.lannevo.gamecommunity.ui.base.BaseActivity;

public class AssetActivity extends BaseActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_asset);
    }

    @Override
    public void initViews() {
        getSupportFragmentManager().beginTransaction().add(R.id.contentLayout, AssetFragment.newInstance()).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_asset;
    }
}
