// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.train.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the fragment's five view fields from the source view and sends clicks from three views to
 * target.onClick. unbind undoes both.
 */
public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  /**
   * Each of these three fields keeps one clicked view so that unbind can remove its listener
   * later.
   */
  private View view2131362383;

  private View view2131362385;

  private View view2131362384;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or its view has another
    // type, so layout changes must keep these ids and types.
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.train_community_search_edt, "field 'searchEdt'", EditText.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.train_community_banner, "field 'banner'", ConvenientBanner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.train_community_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.train_community_view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.train_community_search_tv, "method 'onClick'");
    view2131362383 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_community_publish_iv, "method 'onClick'");
    view2131362385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_community_near_iv, "method 'onClick'");
    view2131362384 = view;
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
    CommunityFragment target = this.target;
    // A second unbind throws, because the first one clears target, which makes unbinding a
    // one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment no longer holds its views. That is why
    // setUserVisibleHint checks topLl for null.
    target.topLl = null;
    target.searchEdt = null;
    target.banner = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners stops the views from keeping the fragment reachable.
    view2131362383.setOnClickListener(null);
    view2131362383 = null;
    view2131362385.setOnClickListener(null);
    view2131362385 = null;
    view2131362384.setOnClickListener(null);
    view2131362384 = null;
  }
}
