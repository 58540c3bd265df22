/*
 * Hosts the order list as tabbed pages. The titles array gives the tab labels,
 * MineOrderPageAdapter supplies the pages through the support FragmentManager, and the TabLayout
 * is linked to the ViewPager so tabs and swipes stay in step.
 */
package com.zalviren.huiti.module.mine.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.mine.adapter.MineOrderPageAdapter;

/**
 * 我的订单界面
 *
 */

public class MyOrderActivity extends AppBaseActivity {
    @BindView(R.id.order_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.order_view_pager)
    ViewPager viewPager;
    /**
     * Five tab labels in display order, passed to the adapter; setupWithViewPager takes the tabs
     * from the adapter's page titles.
     */
    private String[] titles = new String[]{"待付款", "服务中", "待评价", "售后单", "全部",};
    private MineOrderPageAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        pagerAdapter = new MineOrderPageAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter, since setupWithViewPager builds the tabs from the adapter
        // that is already attached.
        tabLayout.setupWithViewPager(viewPager);
    }
}
