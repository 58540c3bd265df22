/*
 * Connects MineMallCenterActivity to its layout. The constructors find the container view by ID,
 * either in the window's decor view or in a given source view, and assign it to the activity's
 * field. unbind releases the target and the field, and it can succeed only once per binding.
 */
package com.zalviren.huiti.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;

public class MineMallCenterActivity_ViewBinding implements Unbinder {
  private MineMallCenterActivity target;

  @UiThread
  public MineMallCenterActivity_ViewBinding(MineMallCenterActivity target) {
    // Uses the decor view as the lookup root, so the container must already be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMallCenterActivity_ViewBinding(MineMallCenterActivity target, View source) {
    this.target = target;

    target.mineCenterContainer = Utils.findRequiredViewAsType(source, R.id.mine_center_container, "field 'mineCenterContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMallCenterActivity target = this.target;
    // A second unbind finds target already null and throws, instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineCenterContainer = null;
  }
}
