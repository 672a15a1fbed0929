package com.lannevo.gamecommunity.ui.index;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.share.view.SampleTabLayout;

import java.util.ArrayList;
import java.util.List;

import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.find;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertTrue;

/** What the home-area job tests share: taps, the home tab's pages, texts, pager lists. */
final class Screens {
    private Screens() {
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

    /** The list of the screen's pager page at that position, or null while the page has no view. */
    static RecyclerView page(Activity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        return view == null ? null : view.findViewById(R.id.recyclerView);
    }
}
