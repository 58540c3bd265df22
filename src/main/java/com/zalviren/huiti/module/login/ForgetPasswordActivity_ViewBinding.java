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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Code-request view, held for listener removal.
   */
  private View view2131361954;

  /**
   * Confirm-button view, held for the same reason.
   */
  private View view2131361955;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Lookups run from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Phone input is a field only, with no listener.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // Found once, then castView checks that it is a TextView; a missing id or a wrong type throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCode_tv, "field 'getCodeTv'", TextView.class);
    view2131361954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the clicked view, which is how the code and confirm clicks can share
        // one handler.
        target.onClick(p0);
      }
    });
    // The code, password and confirm-password inputs are each found by their own id and get no
    // listeners.
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirmPwd_et, "field 'confirmPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    // confirmBtn must be a Button; a failed cast throws, naming the field.
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view2131361955 = view;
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
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before clearing, so a repeated unbind throws above.
    this.target = null;

    // All six fields set in the constructor are cleared.
    target.phoneEt = null;
    target.getCodeTv = null;
    target.codeEt = null;
    target.passwordEt = null;
    target.confirmPwdEt = null;
    target.confirmBtn = null;

    // Both listeners are detached, since each anonymous listener captured the activity.
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
    view2131361955.setOnClickListener(null);
    view2131361955 = null;
  }
}
