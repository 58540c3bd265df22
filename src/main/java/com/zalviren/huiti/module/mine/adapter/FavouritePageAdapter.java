/*
 * Maps tab positions to newly created favourite fragments and takes the page count and labels from
 * the titles array passed in, so the array's length decides how many tabs appear.
 */
package com.zalviren.huiti.module.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalviren.huiti.module.mine.ui.BuyerFavouriteFragment;
import com.zalviren.huiti.module.mine.ui.CourseFavouriteFragment;
import com.zalviren.huiti.module.mine.ui.GoodFavouriteFragment;

/**
 * The favourite tabs: courses, buyers and, when the titles have a third, goods.
 */
public class FavouritePageAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public FavouritePageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position from 2 up falls to the default, so with four titles the fourth tab would
        // also show goods; the pager only asks for a new fragment when it has none for that
        // position.
        switch (position) {
            case 0:
                return new CourseFavouriteFragment();
            case 1:
                return new BuyerFavouriteFragment();
            default:
                return new GoodFavouriteFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
