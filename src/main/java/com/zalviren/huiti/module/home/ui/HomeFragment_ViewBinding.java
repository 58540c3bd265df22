// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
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

/**
 * Links HomeFragment's labels, images, grid, recycler, refresh layout, scroll view and banner to
 * views under a root passed in by the caller. It also sends clicks on ten entry points to the
 * fragment's single onClick. unbind clears every field and listener.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * One stored view for each of the ten click targets, kept only so unbind can remove their
   * listeners.
   */
  private View view2131362090;

  private View view2131362084;

  private View view2131362068;

  private View view2131362088;

  private View view2131362067;

  private View view2131362072;

  private View view2131362075;

  private View view2131362078;

  private View view2131362081;

  private View view2131362093;

  /**
   * Only the two-argument form exists, because a fragment has no window; the caller must pass the
   * fragment's inflated root as source.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // target is stored first so that unbind can later check whether the binding has already been
    // cleared.
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the fragment layout or has a different
    // class, so all eighteen field ids must stay in that layout with these widget types.
    target.classNameTv = Utils.findRequiredViewAsType(source, R.id.home_class_name_tv, "field 'classNameTv'", TextView.class);
    target.classDescTv = Utils.findRequiredViewAsType(source, R.id.home_class_desc_tv, "field 'classDescTv'", TextView.class);
    target.classCoverIv = Utils.findRequiredViewAsType(source, R.id.home_class_cover_iv, "field 'classCoverIv'", ImageView.class);
    target.shopCheckCoverIv = Utils.findRequiredViewAsType(source, R.id.home_shop_check_cover_iv, "field 'shopCheckCoverIv'", ImageView.class);
    target.orderBuyerCoverIv = Utils.findRequiredViewAsType(source, R.id.home_order_buyer_cover_iv, "field 'orderBuyerCoverIv'", ImageView.class);
    target.organizeServiceTv = Utils.findRequiredViewAsType(source, R.id.home_organize_service_tv, "field 'organizeServiceTv'", TextView.class);
    target.organizeServiceIv = Utils.findRequiredViewAsType(source, R.id.home_organize_service_iv, "field 'organizeServiceIv'", ImageView.class);
    target.goodPlanTv = Utils.findRequiredViewAsType(source, R.id.home_good_plan_tv, "field 'goodPlanTv'", TextView.class);
    target.goodPlanIv = Utils.findRequiredViewAsType(source, R.id.home_good_plan_iv, "field 'goodPlanIv'", ImageView.class);
    target.microSaleTv = Utils.findRequiredViewAsType(source, R.id.home_micro_sale_tv, "field 'microSaleTv'", TextView.class);
    target.microSaleIv = Utils.findRequiredViewAsType(source, R.id.home_micro_sale_iv, "field 'microSaleIv'", ImageView.class);
    target.solvePlanTv = Utils.findRequiredViewAsType(source, R.id.home_solve_plan_tv, "field 'solvePlanTv'", TextView.class);
    target.solvePlanIv = Utils.findRequiredViewAsType(source, R.id.home_solve_plan_iv, "field 'solvePlanIv'", ImageView.class);
    target.homeGrid = Utils.findRequiredViewAsType(source, R.id.home_grid, "field 'homeGrid'", GridView.class);
    // homeRecycler is typed as NoScrollRecyclerView, so the layout must use that widget and not a
    // plain RecyclerView.
    target.homeRecycler = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'homeRecycler'", NoScrollRecyclerView.class);
    // The refresh layout and the scroll view are bound together, so refresh and scroll handling in
    // the fragment can rely on both being present.
    target.homeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'homeRefreshLayout'", TwinklingRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_scroll_view, "field 'scrollView'", ScrollView.class);
    // banner must be a ConvenientBanner in the layout; a different class fails the type check at
    // bind time.
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_convenient_banner, "field 'banner'", ConvenientBanner.class);
    // All ten entry points are wired to the one onClick, so adding a new tappable entry means a
    // new id case there as well.
    view = Utils.findRequiredView(source, R.id.order_buyer_rlt, "method 'onClick'");
    view2131362090 = view;
    // Debouncing drops quick repeat taps, so a double tap on an entry runs onClick once and does
    // not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The course list entry shares the handler; onClick separates it from the others by view id.
    view = Utils.findRequiredView(source, R.id.course_list_llt, "method 'onClick'");
    view2131362084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message icon is wired like every other entry and reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.home_message_img, "method 'onClick'");
    view2131362068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The store check entry is wired the same way, so it too needs its own id case in onClick.
    view = Utils.findRequiredView(source, R.id.store_check_rlt, "method 'onClick'");
    view2131362088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search bar row goes to the same handler, keyed by its view id.
    view = Utils.findRequiredView(source, R.id.home_search_ll, "method 'onClick'");
    view2131362067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four service entries that follow (organize service, good plan, micro sale, solve plan)
    // each bind their row container, while their text and image children were bound as fields
    // above.
    view = Utils.findRequiredView(source, R.id.home_organize_service_ll, "method 'onClick'");
    view2131362072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_good_plan_ll, "method 'onClick'");
    view2131362075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_micro_sale_ll, "method 'onClick'");
    view2131362078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_solve_plan_ll, "method 'onClick'");
    view2131362081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The "more" row of the selected section is the last click target and the tenth stored view.
    view = Utils.findRequiredView(source, R.id.home_select_high_more_rl, "method 'onClick'");
    view2131362093 = view;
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
    HomeFragment target = this.target;
    // A repeat unbind throws, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null stops the fragment from holding views once it is unbound.
    target.classNameTv = null;
    target.classDescTv = null;
    target.classCoverIv = null;
    target.shopCheckCoverIv = null;
    target.orderBuyerCoverIv = null;
    target.organizeServiceTv = null;
    target.organizeServiceIv = null;
    target.goodPlanTv = null;
    target.goodPlanIv = null;
    target.microSaleTv = null;
    target.microSaleIv = null;
    target.solvePlanTv = null;
    target.solvePlanIv = null;
    target.homeGrid = null;
    target.homeRecycler = null;
    target.homeRefreshLayout = null;
    target.scrollView = null;
    target.banner = null;

    // Each listener is removed before its view reference is dropped. This breaks the chain from
    // view to listener to fragment for all ten entries.
    view2131362090.setOnClickListener(null);
    view2131362090 = null;
    view2131362084.setOnClickListener(null);
    view2131362084 = null;
    view2131362068.setOnClickListener(null);
    view2131362068 = null;
    view2131362088.setOnClickListener(null);
    view2131362088 = null;
    view2131362067.setOnClickListener(null);
    view2131362067 = null;
    view2131362072.setOnClickListener(null);
    view2131362072 = null;
    view2131362075.setOnClickListener(null);
    view2131362075 = null;
    view2131362078.setOnClickListener(null);
    view2131362078 = null;
    view2131362081.setOnClickListener(null);
    view2131362081 = null;
    view2131362093.setOnClickListener(null);
    view2131362093 = null;
  }
}
