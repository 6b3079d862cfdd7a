/*
 * Backs a view pager with fragments and titles registered in pairs through addFragment. Position i
 * maps to the i-th fragment and the i-th title, so the two lists stay the same length and
 * index-aligned. The page count comes from the fragment list alone.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;

import java.util.ArrayList;

public class ThemeStorePagerAdapter extends FragmentPagerAdapter {
  private final ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
  private final ArrayList<String> mFragmentTitleList = new ArrayList<>();
  private FragmentManager mFragmentManager;

  public ThemeStorePagerAdapter(FragmentManager fm) {
    super(fm);
    mFragmentManager = fm;
  }

  /**
   * Call this before the pager first asks for its count; pages appear in the order they are added,
   * and duplicates are kept as separate pages.
   */
  public void addFragment(BaseFragment fragment, String title) {
    mFragmentList.add(fragment);
    mFragmentTitleList.add(title);
  }

  @Override
  public int getCount() {
    return mFragmentList.size();
  }

  @Override
  public BaseFragment getItem(int position) {
    return mFragmentList.get(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Throws IndexOutOfBoundsException for a position that was never added.
    return mFragmentTitleList.get(position);
  }

}
