/*
 * Binds the activity's recycler and refresh layout by id, storing them on the activity's fields;
 * unbind nulls both fields and throws if it is called a second time.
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

public class NearMemberFriendActivity_ViewBinding implements Unbinder {
  private NearMemberFriendActivity target;

  @UiThread
  public NearMemberFriendActivity_ViewBinding(NearMemberFriendActivity target) {
    // The one-argument form searches the whole window's decor view, so the content view must
    // already be set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearMemberFriendActivity_ViewBinding(NearMemberFriendActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.near_member_friend_recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.near_member_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearMemberFriendActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
