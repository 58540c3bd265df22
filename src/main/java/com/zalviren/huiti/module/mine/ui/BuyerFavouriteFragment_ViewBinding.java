/*
 * Binds the fragment's recycler and refresh layout from the inflated view by id, and sets them
 * back to null on unbind.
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

public class BuyerFavouriteFragment_ViewBinding implements Unbinder {
  private BuyerFavouriteFragment target;

  @UiThread
  public BuyerFavouriteFragment_ViewBinding(BuyerFavouriteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in source or the view is not of the
    // given type, and names the field in its message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.course_favour_recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.course_favour_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyerFavouriteFragment target = this.target;
    // A second unbind throws; the target reference is cleared before the fields are, so this
    // binding stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
