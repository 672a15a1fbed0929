/*
 * Hosts the asset screen as a single AssetFragment in the contentLayout container, titled with the
 * mine_asset string.
 */
package com.lannevo.gamecommunity.ui.asset;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.asset.fragment.AssetFragment;
import com.lannevo.gamecommunity.ui.base.BaseActivity;

public class AssetActivity extends BaseActivity {

    /**
     * Assigned by AssetActivity_ViewBinding, which still binds the list-style version of this
     * screen; the list itself is shown by AssetFragment now.
     */
    RecyclerView recyclerView;
    TextView tvTotalAsset;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_asset);
    }

    @Override
    public void initViews() {
        // Adds the fragment only when the container is empty, so a recreated activity reuses the
        // fragment the manager restored instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.contentLayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentLayout, AssetFragment.newInstance()).commit();
        }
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
