/*
 * Finds the fragment's list and refresh layout by id inside the given root view and stores them in
 * its fields, then sets both back to null on unbind. Utils.findRequiredViewAsType fails at once if
 * either view is missing from the layout or has a different type.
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

public class CourseFavouriteFragment_ViewBinding implements Unbinder {
  private CourseFavouriteFragment target;

  @UiThread
  public CourseFavouriteFragment_ViewBinding(CourseFavouriteFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.course_favour_recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.course_favour_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFavouriteFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
