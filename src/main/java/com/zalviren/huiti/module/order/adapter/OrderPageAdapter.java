/*
 * Feeds a pager from a title array. The array's length is the page count and each entry is its
 * page's tab title. Each page's content is a fragment built from nothing but the page position.
 */
package com.zalviren.huiti.module.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalviren.huiti.module.order.ui.OrderPageFragment;

/**
 * One order list per tab; the tab's position is the order type asked for.
 */
public class OrderPageAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public OrderPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // For example, position 2 is passed on as the string "2".
        return OrderPageFragment.instance(String.valueOf(position));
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
