/*
 * Checks the reward dialogs that follow backend answers. setUp starts the stub backend and logs
 * in. Each test then opens MainActivity through openMain(), which waits until
 * ShareConfig.shareType reaches 1. The first test checks the daily login points dialog and that it
 * closes after time passes. The second posts a first topic from PostActivity, which brings a medal
 * dialog onto the main screen; that dialog's button switches the pager to the fourth page.
 */
package com.lannevo.gamecommunity.ui.share;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.community.PostActivity;
import com.lannevo.gamecommunity.ui.share.dialog.DialogBadgeMine;
import com.lannevo.gamecommunity.ui.share.dialog.DialogScore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.settle;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Points and medals that come back with an answer show in their dialogs on the screen. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    @Before
    public void setUp() {
        // The backend is started before logging in, because logIn() runs against it.
        backend();
        logIn();
    }

    /** The main screen, once the backend's answers have set the app's mode (storeStatus 1: five tabs with "+"). */
    private static MainActivity openMain() {
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> ShareConfig.shareType == 1);
        return main;
    }

    /**
     * Searches depth first, parent before children and children in order, and returns the first
     * EditText found, or null if the tree has none. The rich editor's text field is reached this
     * way, not by an id.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theDailyLoginPointsShowAndCloseByThemselves() {
        MainActivity main = openMain();
        DialogScore score = dialog(main, DialogScore.class);
        assertEquals("+5 积分", ((TextView) score.getDialog().findViewById(R.id.tvScore)).getText().toString());
        assertEquals("每日登录", ((TextView) score.getDialog().findViewById(R.id.tvType)).getText().toString());
        // Showing the dialog goes with marking today's login reward as claimed in AppSettings.
        assertTrue(AppSettings.getInstance().isLoginRewardClaimed());

        // Advances 2500 ms. Afterwards the dialog must be gone or hidden, with no tap from the
        // user.
        settle(2500);
        assertTrue(score.getDialog() == null || !score.getDialog().isShowing());
    }

    @Test
    public void theFirstPostsMedalShowsAndLeadsToMine() {
        MainActivity main = openMain();
        // Child 2 of the five tabs is the middle "+" tab, which opens PostActivity.
        click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(2));
        PostActivity post = follow(main, PostActivity.class);
        // Waits until the game name has loaded, so the post is not sent before the screen's data
        // is in.
        waitFor(() -> !((TextView) post.findViewById(R.id.tvGame)).getText().toString().isEmpty());
        ((EditText) post.findViewById(R.id.etTitle)).setText("第一帖");
        firstEditText(post.findViewById(R.id.richEditor)).setText("大家好");
        click(post.findViewById(R.id.tvPost));

        // The medal dialog is looked up on the main screen, not on the post screen that sent the
        // topic.
        DialogBadgeMine medal = dialog(main, DialogBadgeMine.class);
        assertEquals("初出茅庐", ((TextView) medal.getDialog().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("发布第一个话题", ((TextView) medal.getDialog().findViewById(R.id.tvContent)).getText().toString());

        LottieAnimationView badge = medal.getDialog().findViewById(R.id.lottie);
        // Waits for the Lottie composition to load before tapping, so the dialog is fully set up.
        waitFor(() -> badge.getComposition() != null);
        click(medal.getDialog().findViewById(R.id.btnSubmit));
        // Page index 3 is the fourth page of the main pager.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
    }
}
