/*
 * Supplies a ViewPager with fragments and tab titles kept in two parallel lists. addFragment
 * always adds to both lists together, so index i names the same page in each.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTabAdapter extends FragmentPagerAdapter {
  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  /**
   * The behavior value is passed through to FragmentPagerAdapter, which uses it to decide the
   * lifecycle state of pages that are off screen.
   */
  public FragmentTabAdapter(FragmentManager fm, int behavior) {
    super(fm, behavior);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  /**
   * Pages are normally added before the pager reads the count; ViewPager rejects a count that
   * changes without notifyDataSetChanged.
   */
  public final void addFragment(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }
}
