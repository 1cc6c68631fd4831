/*
 * Pager adapter whose page count and pages both come from the owning ConferenceNewFragment, so the
 * pager shows whatever screens that fragment reports when asked. The adapter keeps no page list of
 * its own and hands each position straight to getFragmentAt.
 */
package com.telvilix.mhapp.conference.others;

import android.app.Fragment;
import android.app.FragmentManager;

import cn.com.homedoor.ui.adapter.FragmentStatePagerAdapter;

import com.telvilix.mhapp.conference.controller.ConferenceNewFragment;

public class ConferenceNewFragmentAdapter extends FragmentStatePagerAdapter {

    private ConferenceNewFragment mFragment;

    public ConferenceNewFragmentAdapter(ConferenceNewFragment mFragment, FragmentManager fm) {
        super(fm);
        this.mFragment = mFragment;
    }

    @Override
    public int getCount() {
        return this.mFragment.getScreenCount();
    }

    @Override
    public Fragment getItem(int position) {
        return this.mFragment.getFragmentAt(position);
    }
}
