/*
 * Binds the fragment's recycler view from the given root view and nulls it again in unbind. A
 * missing view, or one of the wrong type, throws at bind time. A second call to unbind throws
 * IllegalStateException.
 */
package com.zalviren.huiti.module.train.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;
import com.zalviren.huiti.widget.NoScrollRecyclerView;

public class CommunityPagerFragment_ViewBinding implements Unbinder {
  private CommunityPagerFragment target;

  @UiThread
  public CommunityPagerFragment_ViewBinding(CommunityPagerFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.fragment_community_pager_recycler, "field 'recycler'", NoScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
