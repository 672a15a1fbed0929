package com.lannevo.gamecommunity.ui.index;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.retrofit.http.ApiUrls;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.library.fragment.LibraryApplicationFragment;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

/**
 * Hosts LibraryApplicationFragment in contentLayout, with a title-bar end button that opens a web
 * page.
 */
public class LibraryActivity extends BaseActivity {

    @BindView(R.id.ivEnd)
    ImageView ivEnd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_library;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.application);
    }

    @Override
    public void initViews() {
        showEndTitle();
        // Icon for the end slot. The tap on flEnd is handled in onClick.
        ivEnd.setImageResource(R.drawable.ic_power_close);
        if (getSupportFragmentManager().findFragmentById(R.id.contentLayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentLayout, LibraryApplicationFragment.newInstance()).commit();
        }
    }

    /**
     * Logs the event first, then opens ApiUrls.applicationAddUrl in WebViewActivity.
     */
    @OnClick(R.id.flEnd)
    public void onClick() {
        EventTracker.trackEvent(this, getString(R.string.event_mine_contact_server));
        ActivityNavigator.startActivityWithString(this, WebViewActivity.class, ApiUrls.applicationAddUrl);
    }
}
