// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.find.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
 * The constructor binds FindFragment's view fields and click handlers from a root view; unbind
 * clears them again and may run only once per binding.
 */
public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * These five view fields each keep one clicked view so unbind can remove its listener; three of
   * them belong to views that have no field in the fragment.
   */
  private View view2131362172;

  private View view2131362173;

  private View view2131362174;

  private View view2131362176;

  private View view2131362178;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type, so the layout must contain every id bound here.
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.findSearchContentEdt = Utils.findRequiredViewAsType(source, R.id.find_search_content_edt, "field 'findSearchContentEdt'", EditText.class);
    target.findSearchTv = Utils.findRequiredViewAsType(source, R.id.find_search_tv, "field 'findSearchTv'", TextView.class);
    // Lookup and cast are split here because the same view gets both a field and a click listener;
    // the description text names both for error messages.
    view = Utils.findRequiredView(source, R.id.find_recommend_tv, "field 'recommendTv' and method 'onClick'");
    target.recommendTv = Utils.castView(view, R.id.find_recommend_tv, "field 'recommendTv'", TextView.class);
    view2131362172 = view;
    // Every handler calls the one target.onClick, so onClick must tell the views apart, e.g. by
    // id; DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLeftType = Utils.findRequiredViewAsType(source, R.id.find_left_type_tv, "field 'tvLeftType'", TextView.class);
    target.tvCenterType = Utils.findRequiredViewAsType(source, R.id.find_center_type_tv, "field 'tvCenterType'", TextView.class);
    target.tvRightType = Utils.findRequiredViewAsType(source, R.id.find_right_type_tv, "field 'tvRightType'", TextView.class);
    target.findRecycler = Utils.findRequiredViewAsType(source, R.id.find_recycler, "field 'findRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.find_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.good_type_ll, "field 'goodTypeLl' and method 'onClick'");
    target.goodTypeLl = Utils.castView(view, R.id.good_type_ll, "field 'goodTypeLl'", LinearLayout.class);
    view2131362173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three type layouts are bound for clicks only; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.find_left_type_ll, "method 'onClick'");
    view2131362174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_center_type_ll, "method 'onClick'");
    view2131362176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_right_type_ll, "method 'onClick'");
    view2131362178 = view;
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
    FindFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the fragment be collected even if this binding object lives on.
    this.target = null;

    // Every field set in the constructor is reset to null here, in the same order.
    target.topLl = null;
    target.findSearchContentEdt = null;
    target.findSearchTv = null;
    target.recommendTv = null;
    target.tvLeftType = null;
    target.tvCenterType = null;
    target.tvRightType = null;
    target.findRecycler = null;
    target.refreshLayout = null;
    target.goodTypeLl = null;

    // The anonymous listeners capture target, so each must be removed or a view outliving unbind
    // would still reach the fragment.
    view2131362172.setOnClickListener(null);
    view2131362172 = null;
    view2131362173.setOnClickListener(null);
    view2131362173 = null;
    view2131362174.setOnClickListener(null);
    view2131362174 = null;
    view2131362176.setOnClickListener(null);
    view2131362176 = null;
    view2131362178.setOnClickListener(null);
    view2131362178 = null;
  }
}
