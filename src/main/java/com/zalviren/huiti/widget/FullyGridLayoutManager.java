package com.zalviren.huiti.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid shown whole: it does not scroll itself, so an outer ScrollView scrolls it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // With both false, the RecyclerView takes no scroll gesture of its own.
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
