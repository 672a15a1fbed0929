/*
 * Serves pager pages from a caller-supplied list of fragments instead of creating them. The list
 * is copied, so changes to the caller's list have no effect until setFragments is called.
 * getItemPosition, instantiateItem and destroyItem let the list be swapped: fragments still
 * present keep their index, and dropped ones are removed directly from the FragmentManager.
 * saveState returns null, so no page state is kept across recreation.
 */
package com.lannevo.gamecommunity.ui.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    /**
     * Used for the direct add and remove transactions in instantiateItem and destroyItem.
     */
    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentManager = fm;
        if (fragmentList == null) {
            return;
        }

        fragments.addAll(fragmentList);
    }

    public void setFragments(List<Fragment> fragmentList) {
        if (fragmentList == null) {
            return;
        }

        fragments.clear();
        fragments.addAll(fragmentList);
        // A null list is ignored; otherwise every fragment is replaced before notifyDataSetChanged() is called.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the current index only if isAdded() holds and the fragment is still in the list;
        // otherwise -2.
        if (((Fragment) object).isAdded()) {
            if (fragments.contains(object)) {
                return fragments.indexOf(object);
            }
        }
        // -2 is PagerAdapter.POSITION_NONE, which makes the pager destroy this page and
        // instantiate it again.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment it already holds for this position; if that is the
        // list's fragment, it is used as is.
        Fragment recoveredFragment = (Fragment) super.instantiateItem(container, position);
        Fragment fragment = fragments.get(position);

        if (recoveredFragment == fragment) {
            return recoveredFragment;
        }

        // Otherwise the list's fragment is added to the container in its own transaction, which
        // may commit after state is saved.
        fragmentManager.beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        // A fragment dropped from the list is removed outright instead of having its state saved
        // by the superclass.
        if (!fragments.contains(fragment)) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            return;
        }

        super.destroyItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
