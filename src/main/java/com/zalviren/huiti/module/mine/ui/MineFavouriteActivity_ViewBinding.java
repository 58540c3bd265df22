/*
 * Finds the activity's tab bar and view pager by id and stores them in its fields, then sets both
 * back to null on unbind. Utils.findRequiredViewAsType fails at once if a view is missing or has a
 * different type.
 */
package com.zalviren.huiti.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;

public class MineFavouriteActivity_ViewBinding implements Unbinder {
  private MineFavouriteActivity target;

  @UiThread
  public MineFavouriteActivity_ViewBinding(MineFavouriteActivity target) {
    // The one-argument form uses the window's decor view as the root, so ids are looked up across
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFavouriteActivity_ViewBinding(MineFavouriteActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.favourite_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.favourite_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFavouriteActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
