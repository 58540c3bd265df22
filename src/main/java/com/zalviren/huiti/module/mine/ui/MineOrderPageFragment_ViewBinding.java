/*
 * Connects MineOrderPageFragment to its layout. The constructor finds the refresh layout and the
 * recycler by ID in the source view and assigns them to the fragment's fields. unbind nulls both
 * fields and the stored target, so the fragment's null checks on refreshLayout can spot released
 * views, and a second call throws.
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

public class MineOrderPageFragment_ViewBinding implements Unbinder {
  private MineOrderPageFragment target;

  @UiThread
  public MineOrderPageFragment_ViewBinding(MineOrderPageFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.order_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderPageFragment target = this.target;
    // Throws on a repeated unbind, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
  }
}
