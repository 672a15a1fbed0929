package com.lannevo.gamecommunity.ui.fragment;

import android.os.Parcelable;
import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.r;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends r {

    private l fragmentManager;
    private List<g> fragments = new ArrayList<>();

    /**
     * A null list leaves the adapter empty. The given list's contents are copied, so later changes
     * to that list don't show.
     */
    public FragmentListAdapter(l fm, List<g> fragmentList) {
        super(fm);
        this.fragmentManager = fm;
        if (fragmentList == null) {
            return;
        }

        fragments.addAll(fragmentList);
    }

    public void setFragments(List<g> fragmentList) {
        if (fragmentList == null) {
            return;
        }

        fragments.clear();
        fragments.addAll(fragmentList);
        // A null list is ignored; otherwise every fragment is replaced before c() is called.
        c();
    }

    @Override
    public g a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public int a(Object object) {
        // Returns the current index only if v() holds and the fragment is still in the list;
        // otherwise -2.
        if (((g) object).v()) {
            if (fragments.contains(object)) {
                return fragments.indexOf(object);
            }
        }
        return -2;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        g recoveredFragment = (g) super.a(container, position);
        g fragment = fragments.get(position);

        // When the fragment found differs from the one now at this position, the listed fragment
        // is added to the container instead.
        if (recoveredFragment == fragment) {
            return recoveredFragment;
        }

        fragmentManager.a().a(container.getId(), fragment).e();
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        g fragment = (g) object;

        // A fragment no longer in the list is removed outright rather than passed to super.
        if (!fragments.contains(fragment)) {
            fragmentManager.a().a(fragment).e();
            return;
        }

        super.a(container, position, object);
    }

    @Override
    public Parcelable a() {
        return null;
    }
}
