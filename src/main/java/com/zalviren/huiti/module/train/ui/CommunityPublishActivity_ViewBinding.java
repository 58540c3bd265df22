// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.train.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills four view fields of the publish activity and sends clicks from the publish text and the
 * area row to its onClick.
 */
public class CommunityPublishActivity_ViewBinding implements Unbinder {
  private CommunityPublishActivity target;

  /**
   * These fields are kept only so that unbind can clear the listener of each clicked view.
   */
  private View view2131361995;

  private View view2131361996;

  @UiThread
  public CommunityPublishActivity_ViewBinding(CommunityPublishActivity target) {
    // The one-argument form looks up views in the window's decor view, so the activity's content
    // view must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityPublishActivity_ViewBinding(final CommunityPublishActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails at once if any required id is missing or its view has another type.
    target.areaResultTv = Utils.findRequiredViewAsType(source, R.id.community_publish_area_result_tv, "field 'areaResultTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_publish_photo_recycler, "field 'recycler'", RecyclerView.class);
    target.titleEdt = Utils.findRequiredViewAsType(source, R.id.community_publish_title_edt, "field 'titleEdt'", EditText.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.community_publish_content_edt, "field 'contentEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.community_publish_tv, "method 'onClick'");
    view2131361995 = view;
    // Clicks are debounced, so a fast double tap on publish calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_publish_area_select_rl, "method 'onClick'");
    view2131361996 = view;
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
    CommunityPublishActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaResultTv = null;
    target.recycler = null;
    target.titleEdt = null;
    target.contentEdt = null;

    // Detaching the listeners drops the anonymous listeners' reference to the activity.
    view2131361995.setOnClickListener(null);
    view2131361995 = null;
    view2131361996.setOnClickListener(null);
    view2131361996 = null;
  }
}
