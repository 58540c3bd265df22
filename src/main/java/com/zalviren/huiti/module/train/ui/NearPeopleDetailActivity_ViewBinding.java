// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.train.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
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
 * Fills eight view fields of the detail activity. Four of them, the follow status and the friend,
 * focus and fans counts, are also click sources routed to onClick.
 */
public class NearPeopleDetailActivity_ViewBinding implements Unbinder {
  private NearPeopleDetailActivity target;

  /**
   * There is one field per clickable view, held so that unbind can remove each listener.
   */
  private View view2131362112;

  private View view2131362113;

  private View view2131362114;

  private View view2131362115;

  @UiThread
  public NearPeopleDetailActivity_ViewBinding(NearPeopleDetailActivity target) {
    // Views are looked up in the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearPeopleDetailActivity_ViewBinding(final NearPeopleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.near_detail_member_avatar_iv, "field 'avatarIv'", ImageView.class);
    // A view that is both a field and a click source is looked up once, cast to TextView for the
    // field and kept uncast for its listener.
    view = Utils.findRequiredView(source, R.id.near_detail_focus_status_tv, "field 'focusStatusTv' and method 'onClick'");
    // castView throws with a message naming the field if the view is not a TextView.
    target.focusStatusTv = Utils.castView(view, R.id.near_detail_focus_status_tv, "field 'focusStatusTv'", TextView.class);
    view2131362112 = view;
    // With debouncing, only the first of two quick taps reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.memberInfoTv = Utils.findRequiredViewAsType(source, R.id.near_detail_member_info_tv, "field 'memberInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.near_detail_friend_count_tv, "field 'friendCountTv' and method 'onClick'");
    target.friendCountTv = Utils.castView(view, R.id.near_detail_friend_count_tv, "field 'friendCountTv'", TextView.class);
    view2131362113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.near_detail_focus_count_tv, "field 'focusCountTv' and method 'onClick'");
    target.focusCountTv = Utils.castView(view, R.id.near_detail_focus_count_tv, "field 'focusCountTv'", TextView.class);
    view2131362114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.near_detail_fans_count_tv, "field 'fansCountTv' and method 'onClick'");
    target.fansCountTv = Utils.castView(view, R.id.near_detail_fans_count_tv, "field 'fansCountTv'", TextView.class);
    view2131362115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler and refresh layout are bound as fields only and get no click listener.
    target.nearDetailRecycler = Utils.findRequiredViewAsType(source, R.id.near_detail_recycler, "field 'nearDetailRecycler'", NoScrollRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.near_detail_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearPeopleDetailActivity target = this.target;
    // Calling unbind after the bindings are cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields become null, so any code that uses them after unbind must allow for null.
    target.avatarIv = null;
    target.focusStatusTv = null;
    target.memberInfoTv = null;
    target.friendCountTv = null;
    target.focusCountTv = null;
    target.fansCountTv = null;
    target.nearDetailRecycler = null;
    target.refreshLayout = null;

    // Each listener is removed before its field is cleared, because the field is the only handle
    // left to that view.
    view2131362112.setOnClickListener(null);
    view2131362112 = null;
    view2131362113.setOnClickListener(null);
    view2131362113 = null;
    view2131362114.setOnClickListener(null);
    view2131362114 = null;
    view2131362115.setOnClickListener(null);
    view2131362115 = null;
  }
}
