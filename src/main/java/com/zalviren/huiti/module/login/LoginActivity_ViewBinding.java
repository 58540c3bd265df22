// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * First of seven held clickable views; three of them (login_back, login_register_tv,
   * phone_login_tv) have no activity field, so these references are the only way to detach their
   * listeners.
   */
  private View view2131362035;

  private View view2131362033;

  private View view2131362036;

  private View view2131362037;

  private View view2131362030;

  private View view2131362031;

  private View view2131362034;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the root, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The account and password inputs are bound as fields only.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // forgetPasswordTv is found, cast to TextView, stored, and given a listener, all from one
    // lookup.
    view = Utils.findRequiredView(source, R.id.forgetPassword_tv, "field 'forgetPasswordTv' and method 'onClick'");
    target.forgetPasswordTv = Utils.castView(view, R.id.forgetPassword_tv, "field 'forgetPasswordTv'", TextView.class);
    view2131362035 = view;
    // Debounced clicks are ignored on every debounced view until a reset posted to the main thread
    // runs, so rapid taps across buttons trigger onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    // loginBtn must be a Button; any other type throws, leaving the earlier fields already set.
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // wechatLoginIv and qqLoginIv are both cast to ImageView and clickable.
    view = Utils.findRequiredView(source, R.id.wechat_login_iv, "field 'wechatLoginIv' and method 'onClick'");
    target.wechatLoginIv = Utils.castView(view, R.id.wechat_login_iv, "field 'wechatLoginIv'", ImageView.class);
    view2131362036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_iv, "field 'qqLoginIv' and method 'onClick'");
    target.qqLoginIv = Utils.castView(view, R.id.qq_login_iv, "field 'qqLoginIv'", ImageView.class);
    view2131362037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_back, login_register_tv and phone_login_tv get listeners only, no activity fields.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
    view2131362030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_tv, "method 'onClick'");
    view2131362031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_tv, "method 'onClick'");
    view2131362034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners route to the same onClick with the clicked view.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw.
    this.target = null;

    // Clears the six view fields the constructor set.
    target.accountEt = null;
    target.passwordEt = null;
    target.forgetPasswordTv = null;
    target.loginBtn = null;
    target.wechatLoginIv = null;
    target.qqLoginIv = null;

    // Detaches all seven listeners; each captured the activity, so leaving them in place would
    // keep it referenced from the views.
    view2131362035.setOnClickListener(null);
    view2131362035 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362036.setOnClickListener(null);
    view2131362036 = null;
    view2131362037.setOnClickListener(null);
    view2131362037 = null;
    view2131362030.setOnClickListener(null);
    view2131362030 = null;
    view2131362031.setOnClickListener(null);
    view2131362031 = null;
    view2131362034.setOnClickListener(null);
    view2131362034 = null;
  }
}
