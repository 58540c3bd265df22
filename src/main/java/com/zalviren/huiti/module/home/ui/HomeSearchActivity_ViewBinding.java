/*
 * Connects HomeSearchActivity to its layout: each annotated field receives its view by id, and
 * clicks on the clear-history and clear-input views are forwarded to target.onClick. unbind undoes
 * this, setting every field to null and detaching both click listeners.
 */
package com.zalviren.huiti.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;
import com.zalviren.huiti.widget.FlowLayout;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  /**
   * Kept so unbind can remove the clear-history listener; the next field does the same for the
   * clear-input view.
   */
  private View view2131296369;

  private View view2131296368;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws when a view is missing or has the wrong type, naming the field in the message.
    target.buyerLl = Utils.findRequiredViewAsType(source, R.id.buyer_ll, "field 'buyerLl'", LinearLayout.class);
    target.courseLl = Utils.findRequiredViewAsType(source, R.id.course_ll, "field 'courseLl'", LinearLayout.class);
    target.goodLl = Utils.findRequiredViewAsType(source, R.id.good_ll, "field 'goodLl'", LinearLayout.class);
    target.flowLl = Utils.findRequiredViewAsType(source, R.id.flow_ll, "field 'flowLl'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.home_search_history_flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.home_search_content_edt, "field 'contentEdt'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_search_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.buyerRecycler = Utils.findRequiredViewAsType(source, R.id.home_buyer_recycler, "field 'buyerRecycler'", NoScrollRecyclerView.class);
    target.courseRecycler = Utils.findRequiredViewAsType(source, R.id.home_course_recycler, "field 'courseRecycler'", NoScrollRecyclerView.class);
    target.goodRecycler = Utils.findRequiredViewAsType(source, R.id.home_good_recycler, "field 'goodRecycler'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'onClick'");
    view2131296369 = view;
    // DebouncingOnClickListener lets only one click through until the next frame, so quick double
    // taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_edit_iv, "method 'onClick'");
    view2131296368 = view;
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
    HomeSearchActivity target = this.target;
    // A second unbind fails fast; target is cleared before the fields so that state is visible to
    // later calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyerLl = null;
    target.courseLl = null;
    target.goodLl = null;
    target.flowLl = null;
    target.flowLayout = null;
    target.contentEdt = null;
    target.refreshLayout = null;
    target.buyerRecycler = null;
    target.courseRecycler = null;
    target.goodRecycler = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // click callbacks.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
  }
}
