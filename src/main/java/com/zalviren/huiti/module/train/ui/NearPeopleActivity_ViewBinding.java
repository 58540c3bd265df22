/*
 * Binds the two views that NearPeopleActivity reads by id, and clears them again on unbind. A
 * missing view or a view of the wrong type fails with an error that names the field.
 */
package com.zalviren.huiti.module.train.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NearPeopleActivity_ViewBinding implements Unbinder {
  private NearPeopleActivity target;

  @UiThread
  public NearPeopleActivity_ViewBinding(NearPeopleActivity target) {
    // With no explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearPeopleActivity_ViewBinding(NearPeopleActivity target, View source) {
    this.target = target;

    target.nearRecycler = Utils.findRequiredViewAsType(source, R.id.near_recycler, "field 'nearRecycler'", RecyclerView.class);
    target.nearRefreshLayout = Utils.findRequiredViewAsType(source, R.id.near_refresh_layout, "field 'nearRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearPeopleActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearRecycler = null;
    target.nearRefreshLayout = null;
  }
}
