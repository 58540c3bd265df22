/*
 * A tab screen that places five order-list pages in a ViewPager, linked to a TabLayout. initView
 * builds an OrderPageAdapter from the child fragment manager and the titles, then links the tabs
 * to the pager. Whenever the fragment becomes visible, it restyles the status bar for the platform
 * it runs on.
 */
package com.zalviren.huiti.module.order.ui;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseFragment;
import com.zalviren.huiti.module.order.adapter.OrderPageAdapter;
import com.zalviren.huiti.utils.StatusBarUtil;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.order_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.order_view_pager)
    ViewPager viewPager;
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    private OrderPageAdapter pageAdapter;
    /**
     * These titles go to OrderPageAdapter, and their order sets the order of the tabs.
     */
    private String[] titles = {"待付款", "服务中", "待评价", "售后单", "全部"};


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the views are bound, so the status-bar work
        // waits until tabLayout has been set.
        if (isVisibleToUser && tabLayout != null) {
            // Android M and later uses the light-status-bar flag directly. Older systems try the
            // Flyme and MIUI helpers. Anything else gets a theme-coloured top bar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getActivity().getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (StatusBarUtil.isFlyme()) {
                StatusBarUtil.setFlymeUI(getActivity(), true);
            } else if (StatusBarUtil.isMiui()) {
                StatusBarUtil.setMiuiUI(getActivity(), true);
            } else {
                topLl.setBackgroundColor(getResources().getColor(R.color.themeColor));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        pageAdapter = new OrderPageAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(pageAdapter);
        // Tabs are rebuilt from the pager adapter's page titles, so this must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
