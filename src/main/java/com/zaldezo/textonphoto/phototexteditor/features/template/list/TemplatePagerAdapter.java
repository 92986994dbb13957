/*
 * Supplies a two-tab pager, Background and Gallery, where each position maps to one fragment
 * created with the adapter and returned unchanged on every request.
 */
package com.zaldezo.textonphoto.phototexteditor.features.template.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TemplatePagerAdapter extends FragmentStatePagerAdapter {

    private String [] titles = {"Background","Gallery"};
    private TemplateListFragment backgroundFragment = new TemplateListFragment();
    private  GalleryFragment galleryFragment = GalleryFragment.newInstance(true,true,true, 3,3,null);
    public TemplatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The tab count comes from titles, so adding a tab needs a title here and a matching
        // branch in getItem.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0)
        {
            return  backgroundFragment;
        }
        if(position == 1){
            return galleryFragment ;
        }
        return  null;
    }
}
