/*
 * Shows the favourites screen as tabs over a view pager. init picks the tab titles from the stored
 * is_center flag, and initView passes them to FavouritePageAdapter and links the tab bar to the
 * pager. titles is read when the adapter is built, so it has to be set before initView runs.
 */
package com.zalviren.huiti.module.mine.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.AppBaseActivity;
import com.zalviren.huiti.module.mine.adapter.FavouritePageAdapter;
import com.zalviren.huiti.utils.Settings;

/**
 * @class describe 我的收藏
 */
public class MineFavouriteActivity extends AppBaseActivity {

    @BindView(R.id.favourite_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.favourite_view_pager)
    ViewPager viewPager;

    /**
     * Starting value, replaced in init.
     */
    private String[] titles = {"专题课件","买手"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_favourite;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The flag defaults to false when unset, which gives three titles; true gives two.
        if (Settings.getBoolean("is_center", false)){
            // 不显示商品Tab
            titles = new String[]{"专题课件", "买手"};
        }else{
            titles = new String[]{"专题课件", "买手", "商品"};
        }
    }

    @Override
    public void initView() {
        FavouritePageAdapter adapter = new FavouritePageAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager makes one tab per adapter page and keeps the selected tab and the
        // shown page in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
