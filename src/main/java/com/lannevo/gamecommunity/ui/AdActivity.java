/*
 * Shows a full-screen ad image chosen at random from locally stored ad files, with a skip label
 * counting down once per second. A Handler posts one delayed message per second, and each tick
 * decrements the counter and either finishes the activity or posts the next message. Tapping the
 * image finds the matching BannerItem in the saved ads JSON and opens its link, or the login
 * screen when the item requires login. Skip, timeout and the no-ad case set RESULT_OK, and finish
 * plays the theme's close animation.
 */
package com.lannevo.gamecommunity.ui;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.BannerItem;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.base.WebViewActivity;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.ui.share.StatusBarHelper;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.file.FileUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class AdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Close animation resources read from the theme in initViews; 0 when the theme defines none.
     */
    protected int enterAnim;
    protected int exitAnim;
    @BindView(R.id.tvSkip)
    TextView tvSkip;
    @BindView(R.id.ivBG)
    ImageView ivBackGround;
    /**
     * Seconds shown on the skip label; it starts at 5 and onTick decrements it.
     */
    private int countdown = 5;
    /**
     * Drives the countdown and holds the activity only weakly, so queued messages don't keep it
     * alive.
     */
    private AdHandler handler2 = new AdHandler(this);
    private File currentAdFile;
    private List<BannerItem> adItems = new ArrayList<>();
    private Random random;
    private Timer countdownTimer;

    @Override
    protected boolean hasCustomStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
        StatusBarHelper.transparentStatusBar(this);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        // Reads the theme's window animation style, then that style's activity close enter and
        // exit animations, so finish can replay them.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();
        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation});
        enterAnim = a.getResourceId(0, 0);
        exitAnim = a.getResourceId(1, 0);
        a.recycle();

        random = new Random();
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) tvSkip.getLayoutParams();
        // The status bar was made transparent above, so the label's top margin grows by the status
        // bar height to keep the label below it.
        lp.topMargin += DisplayUtils.getStatusBarHeight();
        tvSkip.setLayoutParams(lp);
        tvSkip.setOnClickListener(this);
        tvSkip.setText(getString(R.string.skip) + countdown + "s");
        loadAd();
    }


    public void loadAd() {
        countdownTimer = new Timer();
        ivBackGround.setOnClickListener(this);
        File[] list = FileUtils.getAdFiles(this);
        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<List<BannerItem>>() {
        }.getType();
        // Gson returns null for a null JSON string, which is why onClick checks adItems for null.
        adItems = gson.fromJson(AppSettings.getInstance().getAdsJson(), type);

        // With no stored ad files the activity finishes at once with RESULT_OK and shows nothing.
        if (list.length > 0) {
            currentAdFile = list[random.nextInt(list.length)];
            Bitmap bitmap = BitmapFactory.decodeFile(currentAdFile.getAbsolutePath());
            ivBackGround.setImageBitmap(bitmap);
            AppSettings.getInstance().markAdsShown();
            // Starts the countdown: the first tick arrives one second after the image is shown.
            handler2.sendEmptyMessageDelayed(0, 1000);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSkip) {
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.ivBG) {
            String link = "";
            boolean needLogin = false;
            if (adItems != null && currentAdFile != null) {
                // Matches the shown file to an ad by mapping each image URL to its local file
                // name. The first match wins, and an unmatched file leaves the link empty, so the
                // tap does nothing.
                for (int i = 0; i < adItems.size(); i++) {
                    String url = adItems.get(i).getImgUrl();
                    String name = FileUtils.adFileName(url);
                    if (currentAdFile != null && name.equals(currentAdFile.getName())) {
                        link = adItems.get(i).getLinkUrl();
                        needLogin = adItems.get(i).isLoginRequired();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(link)) {
                    // For an ad that requires login, the login screen opens and the method returns
                    // without finishing, so the ad and its countdown keep running behind it.
                    if (needLogin) {
                        ActivityNavigator.startActivity(this, LoginActivity.class);
                        return;
                    }
                    EventTracker.trackEventWithLabel(this, getString(R.string.event_ad_id), link);
                    ActivityNavigator.startActivityWithString(this, WebViewActivity.class, link);
                    finish();
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void onTick(Message msg) {
        countdown--;
        tvSkip.setText(getString(R.string.skip) + countdown + "s");

        // Starting from 5, ticks at 1, 2, 3 and 4 seconds show 4s, 3s, 2s and 1s. The tick that
        // reaches 1 finishes the activity, so the label never shows 0s.
        if (countdown <= 1) {
            setResult(RESULT_OK);
            finish();
        } else {
            handler2.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Every finish path, including skip, timeout and opening a link, applies the theme's close
     * animation here.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    private static class AdHandler extends Handler {

        private WeakReference<AdActivity> activityRef;

        private AdHandler(AdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AdActivity splashActivity = activityRef.get();
            // Messages that arrive after the activity is collected or finishing are dropped. Since
            // only onTick posts the next message, this also ends the countdown chain.
            if (splashActivity == null || splashActivity.isFinishing()) {
                return;
            }
            splashActivity.onTick(msg);
        }
    }
}
