package com.lannevo.gamecommunity.ui.base;

import android.os.Bundle;

import cn.a.a.b_2;
import cn.a.a.b_2.a_2;

import com.lannevo.gamecommunity.R;

/**
 * Activity base whose back press is handled by swipeBackLayout instead of the default.
 */
public abstract class SwipeBackBaseActivity extends BaseActivity implements a_2 {

    protected b_2 swipeBackLayout;

    private void initSwipeBackHelper() {
        swipeBackLayout = new b_2(this,  this);
        swipeBackLayout.a(true);
        swipeBackLayout.b(true);
        swipeBackLayout.c(true);
        swipeBackLayout.a(R.drawable.bga_sbl_shadow);
        swipeBackLayout.d(true);
        swipeBackLayout.e(true);
        swipeBackLayout.a(0.3f);
        swipeBackLayout.f(false);
    }

    @Override
    public void a(float fractionAnchor) {

    }

    @Override
    public boolean g_() {
        return true;
    }

    @Override
    public void h_() {

    }

    @Override
    public void i_() {
        swipeBackLayout.e();
    }

    @Override
    public void onBackPressed() {
        if (swipeBackLayout.a()) {
            return;
        }
        // super.onBackPressed is never called, so closing the screen depends on swipeBackLayout.
        swipeBackLayout.d();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field is set before super.onCreate, so nothing reached from the base onCreate sees
        // swipeBackLayout as null.
        initSwipeBackHelper();
        super.onCreate(savedInstanceState);
    }

}
