/*
 * Finds the detail screen's views under a root view, stores them in the activity's fields, and
 * sends taps on five of them to the activity's single onClick. Each lookup is by resource id, and
 * the quoted text names the field or method in the error raised when a view is missing or of the
 * wrong type. The five tappable views are also kept here, so that unbind can detach their
 * listeners after it nulls every field it set on the activity. Binding runs on the UI thread once
 * the layout exists, and unbind can succeed only once per binding.
 */
package com.zalviren.huiti.module.train.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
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

public class CommunityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private CommunityDetailActivity target;

  /**
   * Each of these five fields keeps one tappable view. Holding it lets unbind remove its listener,
   * because the activity does not hold the send, comment and like rows in any field.
   */
  private View view2131296444;

  private View view2131296383;

  private View view2131296388;

  private View view2131296381;

  private View view2131296386;

  @UiThread
  public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window. The
    // activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    // A scratch reference that is reused for each tappable view before it is stored in its own
    // field.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.community_detail_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.community_detail_comment_recycler, "field 'commentRecycler'", NoScrollRecyclerView.class);
    target.headImgIv = Utils.findRequiredViewAsType(source, R.id.detail_head_img, "field 'headImgIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'contentTv'", TextView.class);
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.detail_image_recycler, "field 'imageRecycler'", NoScrollRecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'titleTv'", TextView.class);
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.detail_good_name, "field 'goodNameTv'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.detail_root_view, "field 'rootView'", RelativeLayout.class);
    target.commentEdt = Utils.findRequiredViewAsType(source, R.id.community_detail_comment_edt, "field 'commentEdt'", EditText.class);
    target.sendLayout = Utils.findRequiredViewAsType(source, R.id.send_layout, "field 'sendLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.detail_scroll_view, "field 'scrollView'", ScrollView.class);
    // A view that is both a field and a tap target is first found untyped, then cast for the
    // field. The untyped reference is what gets stored for unbind.
    view = Utils.findRequiredView(source, R.id.detail_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.detail_delete, "field 'ivDelete'", ImageView.class);
    view2131296444 = view;
    // ButterKnife's debouncing listener drops a tap that follows too quickly after the previous
    // one. All five listeners call the same onClick with the tapped view, so onClick must tell the
    // views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.community_detail_like_iv, "field 'ivLike'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.community_detail_comment_count_tv, "field 'tvCommentCount'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.community_detail_like_count_tv, "field 'tvLikeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.community_detail_favourite_tv, "field 'tvFavourite' and method 'onClick'");
    target.tvFavourite = Utils.castView(view, R.id.community_detail_favourite_tv, "field 'tvFavourite'", TextView.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommentText = Utils.findRequiredViewAsType(source, R.id.detail_comment_text_tv, "field 'tvCommentText'", TextView.class);
    // The send button and the comment and like rows are bound only for taps, with no activity
    // field.
    view = Utils.findRequiredView(source, R.id.community_detail_send_tv, "method 'onClick'");
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_detail_comment_ll, "method 'onClick'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_detail_like_ll, "method 'onClick'");
    view2131296386 = view;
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
    CommunityDetailActivity target = this.target;
    // Calling unbind a second time fails here instead of setting fields on a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first means any later unbind call hits the check above.
    this.target = null;

    target.refreshLayout = null;
    target.commentRecycler = null;
    target.headImgIv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.imageRecycler = null;
    target.titleTv = null;
    target.goodNameTv = null;
    target.rootView = null;
    target.commentEdt = null;
    target.sendLayout = null;
    target.scrollView = null;
    target.ivDelete = null;
    target.ivLike = null;
    target.tvCommentCount = null;
    target.tvLikeCount = null;
    target.tvFavourite = null;
    target.tvCommentText = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
