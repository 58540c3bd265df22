// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BindTypeSelectActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it receives no view fields, only click routing.
   */
  private BindTypeSelectActivity target;

  /**
   * The two option views, held solely so unbind can remove their listeners.
   */
  private View view2131361950;

  private View view2131361951;

  @UiThread
  public BindTypeSelectActivity_ViewBinding(BindTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTypeSelectActivity_ViewBinding(final BindTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    // Only a listener is attached, and "method 'onClick'" appears in the error message if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.bind_type_bind_tv, "method 'onClick'");
    view2131361950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register option shares onClick with the bind option; onClick gets the clicked view to
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.bind_type_register_tv, "method 'onClick'");
    view2131361951 = view;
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
    // Here the field itself is checked and nulled with no local copy, since there are no activity
    // fields left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131361950.setOnClickListener(null);
    view2131361950 = null;
    view2131361951.setOnClickListener(null);
    view2131361951 = null;
  }
}
