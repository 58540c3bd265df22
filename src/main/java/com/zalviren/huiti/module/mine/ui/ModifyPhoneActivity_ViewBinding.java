/*
 * Connects ModifyPhoneActivity's three inputs and getCodeTv for ButterKnife, and sends clicks on
 * getCode_tv and confirm_btn to target.onClick through debounced listeners. The view references
 * are kept so unbind can null the activity's fields and detach both listeners. unbind may run
 * once; a second call throws.
 */
package com.zalviren.huiti.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Both stored views exist so unbind can remove their listeners; confirm has no matching field on
   * the activity.
   */
  private View getCodeView;
  private View confirmBtnView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    target.phoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.modify_phone_number, "field 'phoneNumberEdt'", EditText.class);
    target.phoneNewNumberEdt = Utils.findRequiredViewAsType(source, R.id.modify_phone_new_phone, "field 'phoneNewNumberEdt'", EditText.class);
    target.phoneCodeEdt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'phoneCodeEdt'", EditText.class);
    View view;
    // getCode_tv is both a field and a click target, so the one view is cast to TextView for
    // getCodeTv and also gets the listener.
    view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCode_tv, "field 'getCodeTv'", TextView.class);
    getCodeView = view;
    // Both listeners call the same onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ModifyPhoneActivity target = this.target;
    // target is nulled on the first call, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEdt = null;
    target.phoneNewNumberEdt = null;
    target.phoneCodeEdt = null;
    target.getCodeTv = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
