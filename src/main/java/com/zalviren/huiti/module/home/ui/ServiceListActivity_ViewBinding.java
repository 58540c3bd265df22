// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  /**
   * Back-arrow view; this and the four fields below hold every view that gets a click listener, so
   * unbind can detach them.
   */
  private View view2131362029;

  private View view2131362037;

  private View view2131362039;

  private View view2131362041;

  private View view2131362043;

  @UiThread
  public ServiceListActivity_ViewBinding(ServiceListActivity target) {
    // Roots the search at the decor view, so call only after the activity's layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceListActivity_ViewBinding(final ServiceListActivity target, View source) {
    // Assigned first because unbind reads it to decide whether the binding is still live.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, quoting this
    // field-and-method description.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131362029 = view;
    // All five clickable views here forward to one onViewClicked, passing the clicked view so one
    // handler can serve them all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title is display-only: found and cast, with no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // sendTv gets both its field and the shared click handler from a single lookup.
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'onViewClicked'");
    target.sendTv = Utils.castView(view, R.id.send_tv, "field 'sendTv'", TextView.class);
    view2131362037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three type labels are plain TextViews with no click wiring; clicks are bound on the menu
    // containers below.
    target.tvLeftType = Utils.findRequiredViewAsType(source, R.id.service_list_left_tv, "field 'tvLeftType'", TextView.class);
    target.tvCenterType = Utils.findRequiredViewAsType(source, R.id.service_list_center_tv, "field 'tvCenterType'", TextView.class);
    target.tvRightType = Utils.findRequiredViewAsType(source, R.id.service_list_right_tv, "field 'tvRightType'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // The click listener sits on the LinearLayout menu itself, and the same instance is stored in
    // menu1.
    view = Utils.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'onViewClicked'");
    target.menu1 = Utils.castView(view, R.id.menu1, "field 'menu1'", LinearLayout.class);
    view2131362039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'onViewClicked'");
    target.menu2 = Utils.castView(view, R.id.menu2, "field 'menu2'", LinearLayout.class);
    view2131362041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu3, "field 'menu3' and method 'onViewClicked'");
    target.menu3 = Utils.castView(view, R.id.menu3, "field 'menu3'", LinearLayout.class);
    view2131362043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llt1 and rlt1 are only looked up; rlt1 must be a RelativeLayout or the cast throws.
    target.llt1 = Utils.findRequiredViewAsType(source, R.id.llt1, "field 'llt1'", LinearLayout.class);
    target.rlt1 = Utils.findRequiredViewAsType(source, R.id.rlt1, "field 'rlt1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw here instead of nulling the fields twice.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no view references after
    // unbinding.
    target.backIv = null;
    target.titleTv = null;
    target.sendTv = null;
    target.tvLeftType = null;
    target.tvCenterType = null;
    target.tvRightType = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.menu1 = null;
    target.menu2 = null;
    target.menu3 = null;
    target.llt1 = null;
    target.rlt1 = null;

    // Each listener is removed before its reference is dropped; every anonymous listener captured
    // the activity as target.
    view2131362029.setOnClickListener(null);
    view2131362029 = null;
    view2131362037.setOnClickListener(null);
    view2131362037 = null;
    view2131362039.setOnClickListener(null);
    view2131362039 = null;
    view2131362041.setOnClickListener(null);
    view2131362041 = null;
    view2131362043.setOnClickListener(null);
    view2131362043 = null;
  }
}
