/*
 * Connects a LiveDetailActivity to the views of its layout and sends clicks on eight views to the
 * activity's one onClick method. The constructor looks each view up by id under a root view, casts
 * it to the field's type and stores it on the activity. Views that take clicks also get a
 * debounced listener and are kept in this object's own fields. unbind reverses both steps and may
 * run only once per binding; afterwards the activity's view fields are null.
 */
package com.zalviren.huiti.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; the constructor sets it and unbind nulls it, and unbind uses that null
   * to detect a second call.
   */
  private LiveDetailActivity target;

  /**
   * Each of these eight fields keeps a view that got a click listener, only so that unbind can
   * detach it again; views bound without a listener are not kept here.
   */
  private View view2131296740;

  private View view2131296449;

  private View view2131296737;

  private View view2131296749;

  private View view2131296602;

  private View view2131296733;

  private View view2131296748;

  private View view2131296746;

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.live_detail_recycler, "field 'recycler'", NoScrollRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.live_detail_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.live_detail_cover_iv, "field 'coverIv'", ImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.live_detail_play_iv, "field 'playIv'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.content_web_view, "field 'webView'", WebView.class);
    target.detailTitleTv = Utils.findRequiredViewAsType(source, R.id.live_detail_title_tv, "field 'detailTitleTv'", TextView.class);
    target.detailDescTv = Utils.findRequiredViewAsType(source, R.id.live_detail_desc_tv, "field 'detailDescTv'", TextView.class);
    target.detailAvatarIv = Utils.findRequiredViewAsType(source, R.id.live_detail_avatar_iv, "field 'detailAvatarIv'", ImageView.class);
    target.detailNameTv = Utils.findRequiredViewAsType(source, R.id.live_detail_name_tv, "field 'detailNameTv'", TextView.class);
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.live_detail_focus_tv, "field 'detailFocusTv' and method 'onClick'");
    target.detailFocusTv = Utils.castView(view, R.id.live_detail_focus_tv, "field 'detailFocusTv'", TextView.class);
    view2131296740 = view;
    // Every listener here forwards to the same target.onClick, so the activity tells the eight
    // views apart by their id; debouncing drops a tap that arrives before the re-enable message
    // posted by the previous tap has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailLiveTimeTv = Utils.findRequiredViewAsType(source, R.id.item_live_time_tv, "field 'detailLiveTimeTv'", TextView.class);
    target.detailLikeCountTv = Utils.findRequiredViewAsType(source, R.id.item_course_detail_like_tv, "field 'detailLikeCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_like_iv, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.detail_like_iv, "field 'ivLike'", ImageView.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentContentEdt = Utils.findRequiredViewAsType(source, R.id.live_detail_comment_content_et, "field 'commentContentEdt'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.live_detail_scroll_view, "field 'scrollView'", ScrollView.class);
    target.subscribeLl = Utils.findRequiredViewAsType(source, R.id.live_detail_subscribe_ll, "field 'subscribeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.live_detail_cover_fl, "field 'topFl' and method 'onClick'");
    target.topFl = Utils.castView(view, R.id.live_detail_cover_fl, "field 'topFl'", FrameLayout.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.live_detail_bottom_layout, "field 'bottomRl'", RelativeLayout.class);
    // From here on the views are click targets only, with no activity field; the reference is kept
    // just for detaching the listener.
    view = Utils.findRequiredView(source, R.id.live_detail_teacher_main_tv, "method 'onClick'");
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_course_detail_share_tv, "method 'onClick'");
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_detail_back_iv, "method 'onClick'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_detail_subscribe_privilege_tv, "method 'onClick'");
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_detail_subscribe_buyer_tv, "method 'onClick'");
    view2131296746 = view;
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
    // Read into a local first, because the field is nulled before the activity's fields are
    // cleared.
    LiveDetailActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen view fields of the activity are nulled, so the activity no longer holds these
    // views after unbind.
    target.recycler = null;
    target.refreshLayout = null;
    target.coverIv = null;
    target.playIv = null;
    target.webView = null;
    target.detailTitleTv = null;
    target.detailDescTv = null;
    target.detailAvatarIv = null;
    target.detailNameTv = null;
    target.detailFocusTv = null;
    target.detailLiveTimeTv = null;
    target.detailLikeCountTv = null;
    target.ivLike = null;
    target.commentContentEdt = null;
    target.scrollView = null;
    target.subscribeLl = null;
    target.topFl = null;
    target.rootView = null;
    target.bottomRl = null;

    // Detaching each listener matters because every anonymous listener captures target; a view
    // left with its listener would still reference the activity.
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
  }
}
