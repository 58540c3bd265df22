/*
 * Finds the fragment's list and refresh layout by id within the given root and assigns them to its
 * fields, then sets both back to null on unbind. Utils.findRequiredViewAsType fails at once if a
 * view is missing or has a different type.
 */
package com.zalviren.huiti.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class GoodFavouriteFragment_ViewBinding implements Unbinder {
  private GoodFavouriteFragment target;

  @UiThread
  public GoodFavouriteFragment_ViewBinding(GoodFavouriteFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.good_favourite_recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.good_favourite_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodFavouriteFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
