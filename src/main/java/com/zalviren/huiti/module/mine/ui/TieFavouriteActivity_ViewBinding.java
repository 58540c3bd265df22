/*
 * Binds TieFavouriteActivity's refreshLayout and recycler fields to views looked up by id under a
 * root view, which defaults to the activity window's decor view. unbind() nulls both fields and
 * drops the target, and a second call throws IllegalStateException.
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

public class TieFavouriteActivity_ViewBinding implements Unbinder {
  private TieFavouriteActivity target;

  @UiThread
  public TieFavouriteActivity_ViewBinding(TieFavouriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TieFavouriteActivity_ViewBinding(TieFavouriteActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the quoted string, which labels the error if the view is
    // missing or of another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.tie_favourite_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.tie_favourite_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TieFavouriteActivity target = this.target;
    // The target is cleared on the first unbind, so this check makes a repeated unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
  }
}
