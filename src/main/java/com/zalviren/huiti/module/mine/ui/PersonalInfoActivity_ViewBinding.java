// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a personal-info screen. It stores four text views and two rows on the screen. Taps on the
 * nickname text, the phone row, the real-name row and the area row all go to a single onClick,
 * which separates them by the view it gets. Each clicked view is also kept in this object so
 * unbind can remove its listener. unbind then nulls the stored fields and throws if it is called
 * again.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * There is one field per clicked view. The real-name and area rows are held only by these
   * fields, because they are not stored on the screen.
   */
  private View view2131362085;

  private View view2131362088;

  private View view2131362086;

  private View view2131362090;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain view first because it has two roles, stored field and click source.
    // castView then checks that it is a TextView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.personal_info_nick_name_tv, "field 'nickNameTv' and method 'onClick'");
    target.nickNameTv = Utils.castView(view, R.id.personal_info_nick_name_tv, "field 'nickNameTv'", TextView.class);
    view2131362085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.realNameTv = Utils.findRequiredViewAsType(source, R.id.personal_info_real_name_tv, "field 'realNameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.personal_info_phone, "field 'phoneTv'", TextView.class);
    // The nickname row is stored but gets no listener. Nickname taps are caught only on the
    // nickname text view.
    target.nickNameLayout = Utils.findRequiredViewAsType(source, R.id.personal_info_nick_name_layout, "field 'nickNameLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.personal_info_phone_layout, "field 'phoneLayout' and method 'onClick'");
    target.phoneLayout = Utils.castView(view, R.id.personal_info_phone_layout, "field 'phoneLayout'", RelativeLayout.class);
    view2131362088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.areaResultTv = Utils.findRequiredViewAsType(source, R.id.area_select_result_tv, "field 'areaResultTv'", TextView.class);
    // This view is wired for clicks only, so findRequiredView is enough and no cast is made.
    view = Utils.findRequiredView(source, R.id.personal_info_real_name_layout, "method 'onClick'");
    view2131362086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_area_select_rl, "method 'onClick'");
    view2131362090 = view;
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
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameTv = null;
    target.realNameTv = null;
    target.phoneTv = null;
    target.nickNameLayout = null;
    target.phoneLayout = null;
    target.areaResultTv = null;

    // Listeners are removed in the order they were attached. Each field is non-null here because
    // the constructor either set it or threw.
    view2131362085.setOnClickListener(null);
    view2131362085 = null;
    view2131362088.setOnClickListener(null);
    view2131362088 = null;
    view2131362086.setOnClickListener(null);
    view2131362086 = null;
    view2131362090.setOnClickListener(null);
    view2131362090 = null;
  }
}
