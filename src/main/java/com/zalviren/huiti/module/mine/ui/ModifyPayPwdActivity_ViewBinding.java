/*
 * Connects ModifyPayPwdActivity's views and its confirm click for ButterKnife. The constructor
 * finds each required view by id, stores it in the activity's fields, and attaches a debounced
 * listener that passes clicks to target.onClick. unbind clears those fields and the listener. It
 * may run only once, because target is null after the first call.
 */
package com.zalviren.huiti.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;
import com.zalviren.huiti.widget.TitleBarLayout;

public class ModifyPayPwdActivity_ViewBinding implements Unbinder {
  private ModifyPayPwdActivity target;

  /**
   * Kept only so unbind can detach the click listener from the confirm button.
   */
  private View confirmBtnView;

  @UiThread
  public ModifyPayPwdActivity_ViewBinding(ModifyPayPwdActivity target) {
    // Uses the window's decor view as the root for every lookup by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPayPwdActivity_ViewBinding(final ModifyPayPwdActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleBarLayout.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pay_pwd_et, "field 'pwdEt'", EditText.class);
    target.pwdEnsureEt = Utils.findRequiredViewAsType(source, R.id.pay_pwd_ensure_et, "field 'pwdEnsureEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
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
    ModifyPayPwdActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.pwdEt = null;
    target.pwdEnsureEt = null;

    // Confirm is bound only for the click, with no field, so it is reached through confirmBtnView.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
