// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.huiti.R;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class OrderBuyerActivity_ViewBinding implements Unbinder {
  private OrderBuyerActivity target;

  /**
   * Back-arrow view, kept so unbind can remove the click listener set on it.
   */
  private View view2131362029;

  /**
   * Call-service view, kept for the same listener removal.
   */
  private View view2131362034;

  @UiThread
  public OrderBuyerActivity_ViewBinding(OrderBuyerActivity target) {
    // Binds against the whole window through its decor view, so the layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBuyerActivity_ViewBinding(final OrderBuyerActivity target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the backIv field and the click handler, and the description names both
    // so a missing id reports them together.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131362029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and call-service clicks share onViewClicked, which receives the clicked view to
        // tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.order_buyer_convenient_banner, "field 'banner'", ConvenientBanner.class);
    // Both lists are cast to NoScrollRecyclerView; any other view type under these ids makes the
    // cast throw.
    target.buyerRecycler = Utils.findRequiredViewAsType(source, R.id.buyer_list_recycler, "field 'buyerRecycler'", NoScrollRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", NoScrollRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // Same pattern as the back arrow: the found view is cast into the field, kept here, and given
    // the shared click handler.
    view = Utils.findRequiredView(source, R.id.call_service_tv, "field 'callServiceTv' and method 'onViewClicked'");
    target.callServiceTv = Utils.castView(view, R.id.call_service_tv, "field 'callServiceTv'", TextView.class);
    view2131362034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBuyerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so any later unbind throws instead of clearing twice.
    this.target = null;

    target.backIv = null;
    target.banner = null;
    target.buyerRecycler = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.callServiceTv = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners captured
    // the activity as target.
    view2131362029.setOnClickListener(null);
    view2131362029 = null;
    view2131362034.setOnClickListener(null);
    view2131362034 = null;
  }
}
