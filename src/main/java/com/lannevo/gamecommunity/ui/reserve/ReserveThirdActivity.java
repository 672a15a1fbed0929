/*
 * Plugs the third reserve screen into BaseActivity, which reports layout id 0 and sets up no
 * views.
 */
package com.lannevo.gamecommunity.ui.reserve;

import com.lannevo.gamecommunity.ui.base.BaseActivity;

public class ReserveThirdActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }
}
