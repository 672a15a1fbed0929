package com.lannevo.gamecommunity.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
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
import static org.robolectric.Shadows.shadowOf;

/** What the profile-area tests share: the app started from the launcher, its mine tab, started screens. */
final class ProfileScreens {
    private ProfileScreens() {
    }

    /** A later launch, with the backend in the store status given (0: wallet/partner mode). */
    static MainActivity startMain(int storeStatus) {
        backend().store().storeStatus = storeStatus;
        AppSettings.getInstance().setAgreed();
        AppSettings.getInstance().setFirstInstall(true);
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor(splash::isFinishing);
        return follow(splash, MainActivity.class);
    }

    /** The mine tab (the last one), tapped, once its view is up. */
    static MineFragment mineTab(MainActivity main) {
        SampleTabLayout tabs = main.findViewById(R.id.tabLayout);
        click(tabs.getChildAt(tabs.getChildCount() - 1));
        waitFor(() -> find(main, MineFragment.class) != null && find(main, MineFragment.class).getView() != null);
        return find(main, MineFragment.class);
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> cls) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (cls.isInstance(all.get(i))) return cls.cast(all.get(i));
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The next screen the activity started, which must be of that class. */
    static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
