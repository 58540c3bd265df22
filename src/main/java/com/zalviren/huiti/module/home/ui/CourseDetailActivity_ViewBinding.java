// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.huiti.R;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links CourseDetailActivity's filter labels, refresh layout, two recyclers and the type row to
 * views in its layout, and sends clicks on the three filter rows to its onClick method. unbind
 * clears all of them.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Held only so unbind can remove the listeners from the three clickable filter rows.
   */
  private View view2131361965;

  private View view2131361967;

  private View view2131361969;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Searches from the window's decor view, so the binding works only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another class, so renaming an id or
    // swapping a widget type breaks this screen at bind time.
    target.tvLeftType = Utils.findRequiredViewAsType(source, R.id.course_detail_left_tv, "field 'tvLeftType'", TextView.class);
    target.tvCenterType = Utils.findRequiredViewAsType(source, R.id.course_detail_center_tv, "field 'tvCenterType'", TextView.class);
    target.tvRightType = Utils.findRequiredViewAsType(source, R.id.course_detail_right_tv, "field 'tvRightType'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.course_detail_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.horizontalRecycler = Utils.findRequiredViewAsType(source, R.id.detail_horizontal_recycler, "field 'horizontalRecycler'", RecyclerView.class);
    // verticalRecycler must be a NoScrollRecyclerView in the layout; a plain RecyclerView there
    // would fail the type check.
    target.verticalRecycler = Utils.findRequiredViewAsType(source, R.id.detail_vertical_recycler, "field 'verticalRecycler'", NoScrollRecyclerView.class);
    target.goodTypeLl = Utils.findRequiredViewAsType(source, R.id.course_detail_good_type_ll, "field 'goodTypeLl'", LinearLayout.class);
    // The left, center and right rows each get their own debounced listener, but all three call
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.course_detail_left_type_ll, "method 'onClick'");
    view2131361965 = view;
    // A debounced listener drops rapid repeat taps, so one double tap causes one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_center_type_ll, "method 'onClick'");
    view2131361967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_right_type_ll, "method 'onClick'");
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick has to switch on the view id to know which of the three rows was tapped.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the views held by the activity after unbinding.
    target.tvLeftType = null;
    target.tvCenterType = null;
    target.tvRightType = null;
    target.refreshLayout = null;
    target.horizontalRecycler = null;
    target.verticalRecycler = null;
    target.goodTypeLl = null;

    // Detaching each listener before dropping the view breaks the listener-to-activity reference.
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131361967.setOnClickListener(null);
    view2131361967 = null;
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
  }
}
