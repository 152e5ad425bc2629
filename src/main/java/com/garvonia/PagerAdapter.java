/*
 * Supplies the pager's pages: position 0 gets a new HNYAll and every other position a new
 * OnlineCategory, while the page count is whatever the caller passed in, so any count above 2
 * repeats OnlineCategory.
 */
package com.garvonia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import obteren.dmax.nameonpics.HNYAll;
import obteren.dmax.nameonpics.OnlineCategory;

/**
 * Pages of the Categories screen: 0 is the "ALL" tab, 1 the "CATEGORIES" tab.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem builds a new fragment each time it is called; the state adapter calls it only
        // when it has to create the page.
        if (position == 0) {
            return new HNYAll();
        }
        return new OnlineCategory();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
