// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links BuyerSelectHighActivity's view fields to views in its layout and sends clicks on the three
 * filter rows to its onClick method. unbind undoes both links.
 */
public class BuyerSelectHighActivity_ViewBinding implements Unbinder {
  private BuyerSelectHighActivity target;

  /**
   * The three click views are kept so unbind can detach their listeners; each one matches one of
   * the three rows bound below.
   */
  private View view2131361951;

  private View view2131361953;

  private View view2131361955;

  @UiThread
  public BuyerSelectHighActivity_ViewBinding(BuyerSelectHighActivity target) {
    // Uses the window's decor view as the search root, so each required id must be present in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyerSelectHighActivity_ViewBinding(final BuyerSelectHighActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has a different class, so
    // layout edits must keep these ids and widget types.
    target.goodTypeLl = Utils.findRequiredViewAsType(source, R.id.buyer_select_good_type_ll, "field 'goodTypeLl'", LinearLayout.class);
    target.tvLeftType = Utils.findRequiredViewAsType(source, R.id.buyer_select_filter_left_tv, "field 'tvLeftType'", TextView.class);
    target.tvCenterType = Utils.findRequiredViewAsType(source, R.id.buyer_select_filter_center_tv, "field 'tvCenterType'", TextView.class);
    target.tvRightType = Utils.findRequiredViewAsType(source, R.id.buyer_select_filter_right_tv, "field 'tvRightType'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.buyer_select_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.buyerSelectGrid = Utils.findRequiredViewAsType(source, R.id.buyer_select_grid, "field 'buyerSelectGrid'", GridView.class);
    // The left, center and right type rows are all wired the same way, each to the one shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.buyer_select_left_type_ll, "method 'onClick'");
    view2131361951 = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later
    // main-thread message, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows share this handler, so onClick tells them apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyer_select_center_type_ll, "method 'onClick'");
    view2131361953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyer_select_right_type_ll, "method 'onClick'");
    view2131361955 = view;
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
    BuyerSelectHighActivity target = this.target;
    // A second unbind fails fast, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after it has been unbound.
    target.goodTypeLl = null;
    target.tvLeftType = null;
    target.tvCenterType = null;
    target.tvRightType = null;
    target.refreshLayout = null;
    target.buyerSelectGrid = null;

    // Removing each listener drops the listener's reference back to the activity, then the view
    // reference itself is released.
    view2131361951.setOnClickListener(null);
    view2131361951 = null;
    view2131361953.setOnClickListener(null);
    view2131361953 = null;
    view2131361955.setOnClickListener(null);
    view2131361955 = null;
  }
}
