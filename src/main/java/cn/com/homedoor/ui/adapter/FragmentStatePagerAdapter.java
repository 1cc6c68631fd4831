/*
 * Adapts android.app fragments to a support ViewPager. getItem supplies the fragment for a
 * position, and the adds and removes are batched into one transaction opened on demand, which
 * finishUpdate commits at once. Each removed fragment's saved state is stored by position and
 * handed back when that position is added again. Only the primary page gets a true user-visible
 * hint.
 */
package cn.com.homedoor.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages that are android.app fragments: a page's fragment is added when the pager shows it and
 * removed, with its state kept, when the pager drops it.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fm;
    private final SparseArray<Fragment.SavedState> states = new SparseArray<>();
    private FragmentTransaction transaction;
    private Fragment primary;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract Fragment getItem(int position);

    private FragmentTransaction transaction() {
        if (transaction == null) transaction = fm.beginTransaction();
        return transaction;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // getItem may return a fragment that is already added; such a fragment is neither added
        // again nor given the stored state.
        if (!fragment.isAdded()) {
            // states.get gives null for a position that was never removed, so a fresh fragment
            // starts with no saved state.
            fragment.setInitialSavedState(states.get(position));
            transaction().add(container.getId(), fragment);
        }
        // Every page starts hidden except the current primary; setPrimaryItem turns on the page
        // being shown.
        if (fragment != primary) fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // A fragment that is not added stores null, which clears any older state kept for that
        // position.
        states.put(position, fragment.isAdded() ? fm.saveFragmentInstanceState(fragment) : null);
        transaction().remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) primary.setUserVisibleHint(false);
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitNow applies the adds and removes before the pager matches views in
            // isViewFromObject. Allowing state loss lets the commit run even after the activity's
            // state is saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
