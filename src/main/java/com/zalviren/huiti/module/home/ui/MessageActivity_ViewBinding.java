// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose view fields are filled in here; unbind nulls it, and that null is how a
   * repeated unbind is detected.
   */
  private MessageActivity target;

  /**
   * Keeps the contact-service view, which has no field on the activity, so unbind can still reach
   * it to detach its listener.
   */
  private View view2131362023;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Lookups start at the window's decor view, so the activity's content must already be set or
    // the required finds below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.message_recycler, "field 'messageRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.message_contact_service_tv, "method 'onClick'");
    view2131362023 = view;
    // The debouncing listener ignores further clicks on any debounced view until a reset posted to
    // the main thread runs, so a quick double tap reaches onClick once.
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
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRecycler = null;
    target.refreshLayout = null;

    view2131362023.setOnClickListener(null);
    view2131362023 = null;
  }
}
