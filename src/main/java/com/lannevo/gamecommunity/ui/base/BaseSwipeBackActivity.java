package com.lannevo.gamecommunity.ui.base;

import android.os.Bundle;

import com.lannevo.gamecommunity.R;

public abstract class BaseSwipeBackActivity extends BaseActivity implements cn.a.a.b_2.a_2 {
    protected cn.a.a.b_2 swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initSwipeBackHelper();
        super.onCreate(savedInstanceState);
    }

    /**
     * 在super.onCreate之前调用，配置滑动返回
     */
    private void initSwipeBackHelper() {
        swipeBackHelper = new cn.a.a.b_2(this, this);
        swipeBackHelper.a(true);
        swipeBackHelper.b(true);
        swipeBackHelper.c(true);
        swipeBackHelper.a(R.drawable.bga_sbl_shadow);
        swipeBackHelper.d(true);
        swipeBackHelper.e(true);
        swipeBackHelper.a(0.3f);
        swipeBackHelper.f(false);
    }

    @Override
    public void l_() {
        swipeBackHelper.e();
    }

    @Override
    public void onBackPressed() {
        if (swipeBackHelper.a()) {
            return;
        }

        swipeBackHelper.d();
    }

    @Override
    public void a(float slideOffset) {

    }

    @Override
    public boolean j_() {
        return true;
    }

    @Override
    public void k_() {

    }
}
