package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * The setup steps in the order SetupActivity lists them. A FragmentPagerAdapter tags each page
 * "android:switcher:<pager id>:<position>", which SetupActivity looks up after a restart.
 */
public class SetupPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> mFragments;

    public SetupPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }
}
