// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the contact screen: a phone text field plus two click-only texts, call and chat, whose
 * clicks both reach the activity's onClick, which must branch on the view id.
 */
public class ContactServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to refuse a second call.
   */
  private ContactServiceActivity target;

  /**
   * The two view fields keep the click-only views so unbind can take their listeners off, since
   * the activity holds no field for them.
   */
  private View view2131361972;

  private View view2131361973;

  @UiThread
  public ContactServiceActivity_ViewBinding(ContactServiceActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactServiceActivity_ViewBinding(final ContactServiceActivity target, View source) {
    this.target = target;

    View view;
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.contact_service_tv, "field 'phoneTv'", TextView.class);
    // Only a listener is attached, so no cast is made and the view's type is not checked.
    view = Utils.findRequiredView(source, R.id.contact_call_tv, "method 'onClick'");
    view2131361972 = view;
    // Debounced, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_chat_tv, "method 'onClick'");
    view2131361973 = view;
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
    ContactServiceActivity target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;

    // Clearing the listeners lets the views stop referring to the activity through the anonymous
    // classes.
    view2131361972.setOnClickListener(null);
    view2131361972 = null;
    view2131361973.setOnClickListener(null);
    view2131361973 = null;
  }
}
