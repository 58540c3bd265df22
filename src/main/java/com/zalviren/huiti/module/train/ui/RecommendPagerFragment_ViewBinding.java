/*
 * Binds and releases the fragment's grid: the constructor finds R.id.recommend_grid in the given
 * root view and stores it in the fragment's field, and unbind clears that field along with its own
 * target reference.
 */
package com.zalviren.huiti.module.train.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;
import com.zalviren.huiti.widget.MyGridView;

public class RecommendPagerFragment_ViewBinding implements Unbinder {
  private RecommendPagerFragment target;

  @UiThread
  public RecommendPagerFragment_ViewBinding(RecommendPagerFragment target, View source) {
    this.target = target;

    target.recommendGrid = Utils.findRequiredViewAsType(source, R.id.recommend_grid, "field 'recommendGrid'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendPagerFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendGrid = null;
  }
}
