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
 * Binds a settings screen. It stores the cache-size text on the screen. Taps on seven rows
 * (personal info, password, pay password, log out, clear cache, feedback, about) go to one
 * onClick, which tells them apart by the view passed in. The rows are held only in this object's
 * fields, so unbind is the single place their listeners are removed. unbind throws on any second
 * call.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each of these fields holds one tapped row so that unbind can detach its listener. The screen
   * itself keeps no reference to these rows.
   */
  private View view2131362131;

  private View view2131362132;

  private View view2131362133;

  private View view2131362138;

  private View view2131362135;

  private View view2131362134;

  private View view2131362137;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The cache-size text is the only view stored on the screen. It is found and type-checked in
    // one call, which throws if the view is missing or is not a TextView.
    target.mineCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.mine_cache_size, "field 'mineCacheSizeTv'", TextView.class);
    // Each row below goes through the same three steps. First the view is found, and the call
    // throws if the layout lacks it. Then it is remembered for unbind. Finally it gets a debounced
    // listener that forwards to the screen's onClick.
    view = Utils.findRequiredView(source, R.id.setting_my_info_tv, "method 'onClick'");
    view2131362131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_modify_pwd_tv, "method 'onClick'");
    view2131362132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_modify_pay_pwd_tv, "method 'onClick'");
    view2131362133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Logging out goes through the same onClick as every other row. The debounced listener ignores
    // further taps on this view, or on any other debounced view, until the main thread runs the
    // re-enable step it posts.
    view = Utils.findRequiredView(source, R.id.setting_login_out, "method 'onClick'");
    view2131362138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache, "method 'onClick'");
    view2131362135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feed_back, "method 'onClick'");
    view2131362134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_us, "method 'onClick'");
    view2131362137 = view;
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
    SettingActivity target = this.target;
    // Guards against a second unbind. By then the row fields are null and would fail on
    // setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineCacheSizeTv = null;

    view2131362131.setOnClickListener(null);
    view2131362131 = null;
    view2131362132.setOnClickListener(null);
    view2131362132 = null;
    view2131362133.setOnClickListener(null);
    view2131362133 = null;
    view2131362138.setOnClickListener(null);
    view2131362138 = null;
    view2131362135.setOnClickListener(null);
    view2131362135 = null;
    view2131362134.setOnClickListener(null);
    view2131362134 = null;
    view2131362137.setOnClickListener(null);
    view2131362137 = null;
  }
}
