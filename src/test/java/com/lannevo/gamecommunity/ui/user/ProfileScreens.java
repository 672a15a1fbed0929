package com.lannevo.gamecommunity.ui.user;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.share.view.SampleTabLayout;

import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.find;
import static com.lannevo.gamecommunity.AppDriver.waitFor;

/** What the profile-area tests share: the app's mine tab. */
final class ProfileScreens {
    private ProfileScreens() {
    }

    /** The mine tab (the last one), tapped, once its view is up. */
    static MineFragment mineTab(MainActivity main) {
        SampleTabLayout tabs = main.findViewById(R.id.tabLayout);
        click(tabs.getChildAt(tabs.getChildCount() - 1));
        waitFor(() -> find(main, MineFragment.class) != null && find(main, MineFragment.class).getView() != null);
        return find(main, MineFragment.class);
    }
}
