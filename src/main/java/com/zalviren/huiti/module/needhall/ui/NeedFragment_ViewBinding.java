/*
 * Connects NeedFragment's annotated fields and click handler to its layout. The constructor looks
 * up each required view and stores it in the fragment. It also attaches a debounced listener to
 * the three filter bars that forwards each click to NeedFragment.onClick. unbind reverses this by
 * nulling the fragment's view fields and detaching the listeners, and it may run only once per
 * binding.
 */
package com.zalviren.huiti.module.needhall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NeedFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks this binding as released.
   */
  private NeedFragment target;

  /**
   * This field and the next two keep the left, center and right filter bars so that unbind can
   * remove their click listeners.
   */
  private View view2131296864;

  private View view2131296862;

  private View view2131296867;

  @UiThread
  public NeedFragment_ViewBinding(final NeedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or has another type, and the
    // description string names the field in that error.
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.need_hall_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.need_hall_recycler, "field 'recycler'", RecyclerView.class);
    target.goodTypeLl = Utils.findRequiredViewAsType(source, R.id.need_hall_good_type_ll, "field 'goodTypeLl'", LinearLayout.class);
    target.tvLeftType = Utils.findRequiredViewAsType(source, R.id.need_filter_left_tv, "field 'tvLeftType'", TextView.class);
    target.tvCenterType = Utils.findRequiredViewAsType(source, R.id.need_filter_center_tv, "field 'tvCenterType'", TextView.class);
    target.tvRightType = Utils.findRequiredViewAsType(source, R.id.need_filter_right_tv, "field 'tvRightType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.need_hall_left_type_ll, "method 'onClick'");
    view2131296864 = view;
    // DebouncingOnClickListener ignores further clicks that arrive while one is being handled, so
    // a quick double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.need_hall_center_type_ll, "method 'onClick'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.need_hall_right_type_ll, "method 'onClick'");
    view2131296867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NeedFragment target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLl = null;
    target.refreshLayout = null;
    target.recycler = null;
    target.goodTypeLl = null;
    target.tvLeftType = null;
    target.tvCenterType = null;
    target.tvRightType = null;

    // Removing each listener drops the listener's reference to the fragment before the view
    // reference itself is cleared.
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
  }
}
