package com.zalviren.huiti.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that does not scroll itself, so an outer ScrollView scrolls it.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Only vertical scrolling is off, and the default orientation is vertical.
        return false;
    }
}
