// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a nickname-editing screen to its layout. The constructor finds the nickname text field
 * and stores it on the screen, then wires the confirm button so its taps reach the screen's
 * onClick. unbind undoes both steps by clearing the stored field and removing the button's
 * listener. unbind may run only once per binding.
 */
public class ModifyNickNameActivity_ViewBinding implements Unbinder {
  private ModifyNickNameActivity target;

  private View view2131361956;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    // Searches from the window's decor view, so the screen must already have set its content;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickNameActivity_ViewBinding(final ModifyNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.nickNameEdt = Utils.findRequiredViewAsType(source, R.id.modify_name_nick_name_edt, "field 'nickNameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    view2131361956 = view;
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
    ModifyNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameEdt = null;

    view2131361956.setOnClickListener(null);
    view2131361956 = null;
  }
}
