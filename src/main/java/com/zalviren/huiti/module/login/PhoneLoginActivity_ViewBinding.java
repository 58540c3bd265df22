// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the phone login screen's two inputs, the get-code text and the submit button into fields
 * of the activity. Clicks on the last two both go to its single onClick, which has to branch on
 * the view id; unbind undoes both the fields and the listeners.
 */
public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private PhoneLoginActivity target;

  /**
   * Both view fields keep a clickable view only so unbind can remove its listener after the
   * activity's fields are nulled.
   */
  private View view2131361971;

  private View view2131361972;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no such id or the view is not an EditText;
    // the quoted text names the field in that error.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_login_phone_et, "field 'phoneEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.phone_login_code_et, "field 'codeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_login_get_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.phone_login_get_code_tv, "field 'getCodeTv'", TextView.class);
    view2131361971 = view;
    // Debounced: once a click is handled, further clicks are dropped until the main thread
    // re-enables them, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.phone_login_submit_btn, "field 'submitBtn'", Button.class);
    view2131361972 = view;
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
    PhoneLoginActivity target = this.target;
    // A second unbind fails here instead of touching views that may already be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.codeEdt = null;
    target.getCodeTv = null;
    target.submitBtn = null;

    // Removing each listener drops the view's reference back to the activity held by the anonymous
    // listener.
    view2131361971.setOnClickListener(null);
    view2131361971 = null;
    view2131361972.setOnClickListener(null);
    view2131361972 = null;
  }
}
