/*
 * Serves one MineOrderPageFragment per title, built from its index by instance(position), so the
 * third tab gets instance(2); the titles array sets both the page count and each tab label.
 */
package com.zalviren.huiti.module.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalviren.huiti.module.mine.ui.MineOrderPageFragment;

/**
 * One order list per tab; the tab's position is the order type asked for.
 */
public class MineOrderPageAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public MineOrderPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return MineOrderPageFragment.instance(position);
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
