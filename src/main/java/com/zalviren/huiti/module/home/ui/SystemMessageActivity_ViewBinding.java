// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.huiti.R;
import com.zalviren.huiti.widget.TitleBarLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; non-null from construction until unbind.
   */
  private SystemMessageActivity target;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // Uses the decor view as the lookup root, so the layout has to exist first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    // If this id holds something other than a TitleBarLayout, findRequiredViewAsType throws
    // IllegalStateException quoting "field 'titleLayout'".
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.system_message_title_layout, "field 'titleLayout'", TitleBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.system_message_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // No click listeners are bound here, so unbind only has fields to clear.
    target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.system_message_recycler, "field 'messageRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    // The local copy keeps the activity reachable after this.target is nulled; a repeat unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.refreshLayout = null;
    target.messageRecycler = null;
  }
}
