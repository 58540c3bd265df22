// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import com.zalviren.huiti.widget.TitleBarLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the registration form into fields of the activity: the title bar, the buyer section, the
 * text inputs, three card images, the protocol tick and the area picker. Every click goes to the
 * activity's one onClick, which must tell the seven clickable views apart by id.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which uses it to detect a repeated call.
   */
  private RegisterActivity target;

  /**
   * Each of these seven view fields keeps a clickable view only so unbind can detach its listener;
   * nothing else reads them.
   */
  private View view2131361954;

  private View view2131362062;

  private View view2131362063;

  private View view2131362064;

  private View view2131361955;

  private View view2131362065;

  private View view2131362058;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing or the view has
    // another type, naming the field from the quoted text.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.register_title_layout, "field 'titleLayout'", TitleBarLayout.class);
    target.buyRegisterLayout = Utils.findRequiredViewAsType(source, R.id.buyer_register_layout, "field 'buyRegisterLayout'", LinearLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // Lookup and cast are split because the same view is both stored in a field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCode_tv, "field 'getCodeTv'", TextView.class);
    view2131361954 = view;
    // Debounced listeners share one on/off state, so after any click, clicks on every debounced
    // view are ignored until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.areaResultTv = Utils.findRequiredViewAsType(source, R.id.area_select_result_tv, "field 'areaResultTv'", TextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirmPwd_et, "field 'confirmPwdEt'", EditText.class);
    target.cardNumberEt = Utils.findRequiredViewAsType(source, R.id.card_number_et, "field 'cardNumberEt'", EditText.class);
    // The three card image views all send their clicks to the same onClick as the buttons, so the
    // handler must distinguish them by view id.
    view = Utils.findRequiredView(source, R.id.card_positive_iv, "field 'cardPositiveIv' and method 'onClick'");
    target.cardPositiveIv = Utils.castView(view, R.id.card_positive_iv, "field 'cardPositiveIv'", ImageView.class);
    view2131362062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_negative_iv, "field 'cardNegativeIv' and method 'onClick'");
    target.cardNegativeIv = Utils.castView(view, R.id.card_negative_iv, "field 'cardNegativeIv'", ImageView.class);
    view2131362063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_hand_iv, "field 'cardHandIv' and method 'onClick'");
    target.cardHandIv = Utils.castView(view, R.id.card_hand_iv, "field 'cardHandIv'", ImageView.class);
    view2131362064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view2131361955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_select_iv, "field 'ivProtocolSelect' and method 'onClick'");
    target.ivProtocolSelect = Utils.castView(view, R.id.protocol_select_iv, "field 'ivProtocolSelect'", ImageView.class);
    view2131362065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for clicks only: the activity has no field for this layout, so unbind clears its
    // listener but sets no field to null.
    view = Utils.findRequiredView(source, R.id.area_select_layout, "method 'onClick'");
    view2131362058 = view;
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
    RegisterActivity target = this.target;
    // A second call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call hits the check above.
    this.target = null;

    // After these assignments the activity's view fields read null, so code running after unbind
    // must not use them.
    target.titleLayout = null;
    target.buyRegisterLayout = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.getCodeTv = null;
    target.codeEt = null;
    target.areaResultTv = null;
    target.passwordEt = null;
    target.confirmPwdEt = null;
    target.cardNumberEt = null;
    target.cardPositiveIv = null;
    target.cardNegativeIv = null;
    target.cardHandIv = null;
    target.confirmBtn = null;
    target.ivProtocolSelect = null;

    // Each listener is removed before its reference is dropped; the other order would dereference
    // null.
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
    view2131362062.setOnClickListener(null);
    view2131362062 = null;
    view2131362063.setOnClickListener(null);
    view2131362063 = null;
    view2131362064.setOnClickListener(null);
    view2131362064 = null;
    view2131361955.setOnClickListener(null);
    view2131361955 = null;
    view2131362065.setOnClickListener(null);
    view2131362065 = null;
    view2131362058.setOnClickListener(null);
    view2131362058 = null;
  }
}
