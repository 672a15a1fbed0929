package com.lannevo.gamecommunity.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.SplashActivity;
import com.lannevo.gamecommunity.ui.share.view.SampleTabLayout;

import java.util.ArrayList;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the home-area job tests share: the app started as a user starts it, rows, texts, started screens. */
final class Screens {
    private Screens() {
    }

    /** A later launch from the launcher, with the backend in the store status given (0: wallet/game mode). */
    static MainActivity startMain(int storeStatus) {
        backend().store().storeStatus = storeStatus;
        AppSettings.getInstance().setAgreed();
        AppSettings.getInstance().setFirstInstall(true);
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor(splash::isFinishing);
        return follow(splash, MainActivity.class);
    }

    /** Taps a view that the user can see (AppDriver.click alone would also take a hidden one). */
    static void tap(View view) {
        assertTrue("the view is not on screen", view.isShown());
        click(view);
    }

    /** The home tab, tapped, with its page fragment of that class. */
    static <T extends Fragment> T homePage(MainActivity main, Class<T> cls) {
        SampleTabLayout tabs = main.findViewById(R.id.tabLayout);
        click(tabs.getChildAt(0));
        waitFor(() -> find(main, cls) != null && find(main, cls).getView() != null);
        return find(main, cls);
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> cls) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (cls.isInstance(all.get(i))) return cls.cast(all.get(i));
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The dialog fragment of that class shown anywhere in the activity (child fragment managers too), once it shows. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> cls) {
        waitFor(() -> find(activity, cls) != null && find(activity, cls).getDialog() != null
                && find(activity, cls).getDialog().isShowing());
        return find(activity, cls);
    }

    /** The row at that adapter position, scrolled to and laid out (on a list as tall as a long page). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Texts of every view with that id under root, in order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** The next screen the activity started, checked for its class (null: an outside app's). */
    static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        if (expected != null) assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
