/*
 * Binds the fragment's goodRecycler field to the view with id good_recycler at construction and
 * sets it back to null in unbind. A second unbind call throws because the target has already been
 * cleared.
 */
package com.zalviren.huiti.module.train.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;

public class GoodPagerFragment_ViewBinding implements Unbinder {
  private GoodPagerFragment target;

  @UiThread
  public GoodPagerFragment_ViewBinding(GoodPagerFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a RecyclerView.
    target.goodRecycler = Utils.findRequiredViewAsType(source, R.id.good_recycler, "field 'goodRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodPagerFragment target = this.target;
    // The target is cleared before the field, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodRecycler = null;
  }
}
