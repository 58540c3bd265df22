/*
 * Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout),
 * which no registry serves: the listener the app gives its refresh layouts.
 */
package com.lcodecore.tkrefreshlayout;

/**
 * Only these two callbacks exist here; the library's adapter also has others, such as
 * onPullingDown.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
