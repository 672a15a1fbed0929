/*
 * Drives the daily sign-in flow through the UI and checks what the backend store records. After
 * login, MainActivity shows the sign dialog with seven day entries and a streak of zero.
 * Confirming it opens the signed dialog with +2 and a one-day streak, and the store then holds
 * today's sign day and one credited points entry. The test then opens the fifth tab (index 4),
 * waits for the cached user's signin flag to be 1, and taps the sign area. That tap must show the
 * signed dialog again without a second credit or a second stored day.
 */
package com.lannevo.gamecommunity.ui.user;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.user.dialog.SignDialogFragment;
import com.lannevo.gamecommunity.ui.user.dialog.SignedDialogFragment;
import com.lannevo.gamecommunity.utils.ViewUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The week of sign-in days, signing once a day, and the signed dialog. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {
    /**
     * The backend's data store, fetched fresh in setUp and read to check what signing in wrote.
     */
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
        // the app shows the sign dialog once per process
        ViewUtils.signDialogGuard = 0;
    }

    @Test
    public void signInOnceADayThenTheMineTabShowsTheDaysSignIn() {
        UserInfo user = logIn();
        MainActivity main = launch(MainActivity.class, null);

        SignDialogFragment sign = dialog(main, SignDialogFragment.class);
        RecyclerView days = sign.getDialog().findViewById(R.id.recyclerView);
        // The list holds one entry per day of the week.
        waitFor(() -> days.getAdapter().getItemCount() == 7);
        // Before any sign-in the streak text reads zero days.
        assertEquals("已连续签到0天", text(sign, R.id.tvSignContinuity));

        click(sign.getDialog().findViewById(R.id.btnNoticed));
        SignedDialogFragment signed = dialog(main, SignedDialogFragment.class);
        assertEquals("+2", text(signed, R.id.tvSign));
        assertEquals("已连续签到1天", text(signed, R.id.tvSignContinuity));
        // The user is found by phone in the store, not through the app, so the checks see what the
        // backend kept.
        Store.User stored = store.userByPhone(user.getPhone());
        assertTrue(stored.signDays.contains(Store.today()));
        // One sign-in gives exactly one credited log entry.
        assertEquals(1, signIns(stored));
        click(signed.getDialog().findViewById(R.id.btnNoticed));

        // the mine tab, once the user info says signed today, shows the day's sign-in again
        click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(4));
        // Takes the first MineFragment among the activity's fragments; a null here would fail at
        // the next use of mine.
        MineFragment mine = (MineFragment) child(main.getSupportFragmentManager().getFragments(), MineFragment.class);
        waitFor(() -> AppSettings.getInstance().getUser().getSignin() == 1);
        click(mine.getView().findViewById(R.id.flSign));
        // The dialog lives in MineFragment's child fragment manager; its text is read only once
        // shown() finds it showing, so the condition is simply retried until then.
        waitFor(() -> shown(mine, SignedDialogFragment.class) != null
                && text(shown(mine, SignedDialogFragment.class), R.id.tvSignContinuity).equals("已连续签到1天"));
        assertEquals("+2", text(shown(mine, SignedDialogFragment.class), R.id.tvSign));
        // Reopening the signed dialog from the mine tab must not credit again or add a sign day.
        assertEquals(1, signIns(stored));
        assertEquals(1, stored.signDays.size());
    }

    /** Points entries the backend credited for signing in. */
    private static long signIns(Store.User user) {
        // Counts log rows whose first field is the daily sign-in label and whose third field is
        // "2", the amount the dialog shows as +2.
        return user.integralLog.stream().filter(l -> l[0].equals("每日签到") && l[2].equals("2")).count();
    }

    /**
     * Linear scan returning the first fragment of the class in list order, or null when none
     * matches.
     */
    private static Fragment child(java.util.List<Fragment> fragments, Class<?> cls) {
        for (Fragment f : fragments) if (cls.isInstance(f)) return f;
        return null;
    }

    /** A dialog that the fragment shows from its own child fragment manager. */
    private static DialogFragment shown(Fragment host, Class<? extends DialogFragment> cls) {
        DialogFragment f = (DialogFragment) child(host.getChildFragmentManager().getFragments(), cls);
        // Gives null when the fragment is absent, its dialog not created yet, or no longer
        // showing, so it can sit inside a retried condition.
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    private static String text(DialogFragment dialog, int id) {
        // Assumes the id names a TextView in the dialog's view tree; another view type throws
        // ClassCastException.
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }
}
