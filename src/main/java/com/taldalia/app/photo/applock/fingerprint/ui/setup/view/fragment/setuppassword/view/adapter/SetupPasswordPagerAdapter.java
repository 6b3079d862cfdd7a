package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;

import java.util.ArrayList;

/**
 * The pattern page (0) and the passcode page (1) of the password setup.
 */
public class SetupPasswordPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseSetupPasswordFragment> mFragments;

    public SetupPasswordPagerAdapter(FragmentManager fm, ArrayList<BaseSetupPasswordFragment> fragments) {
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

    /**
     * Lets the page that comes into view start over (clear its input, state and texts).
     */
    public void refreshFragment(int position) {
        if (mFragments != null && position >= 0 && position < mFragments.size()) {
            mFragments.get(position).onRefresh();
        }
    }
}
