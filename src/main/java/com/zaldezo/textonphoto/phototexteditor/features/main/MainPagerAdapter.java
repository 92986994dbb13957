/*
 * Maps each pager position to its page fragment. FragmentPagerAdapter calls getItem only when it
 * has no fragment stored for that position, so a page is built once per pager. The home page comes
 * from the shared instance rather than a new one.
 */
package com.zaldezo.textonphoto.phototexteditor.features.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zaldezo.textonphoto.phototexteditor.features.home.HomeFragment;
import com.zaldezo.textonphoto.phototexteditor.features.home.MyImagesFragment;
import com.zaldezo.textonphoto.phototexteditor.features.home.SettingFragment;
import com.zaldezo.textonphoto.phototexteditor.features.home.StoreFragment;

/**
 * HomeActivity's pages in the bottom bar's order: Home, My images, Store, Settings. The home page
 * is the shared HomeFragment that HomeActivity hands the sticker packs to.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HomeFragment.Companion.getInstance();
            case 1:
                return MyImagesFragment.Companion.newInstance();
            case 2:
                return new StoreFragment();
            // Position 3 and anything past it give Settings; getCount keeps positions to 0 through
            // 3.
            default:
                return SettingFragment.Companion.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
