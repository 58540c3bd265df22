// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.publish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a publishing screen. It stores the title and content inputs, the category and price result
 * texts and the photo list on the screen. Taps on the publish button and on the category and price
 * rows go to one onClick, which tells them apart by the view it receives. Those three clicked
 * views are held only by this object. unbind detaches their listeners, nulls the screen's fields
 * and throws on a second call.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  private View view2131362146;

  private View view2131362142;

  private View view2131362144;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Searches from the window's decor view, so the screen must have set its content view first;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    target.titleEdt = Utils.findRequiredViewAsType(source, R.id.publish_title_edt, "field 'titleEdt'", EditText.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.publish_content_edt, "field 'contentEdt'", EditText.class);
    target.categoryResultTv = Utils.findRequiredViewAsType(source, R.id.publish_category_result_tv, "field 'categoryResultTv'", TextView.class);
    target.priceResultTv = Utils.findRequiredViewAsType(source, R.id.publish_price_result_tv, "field 'priceResultTv'", TextView.class);
    // Only the list view itself is found here. This binding attaches no adapter to it.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.publish_photo_recycler, "field 'recycler'", RecyclerView.class);
    // The publish button is wired for clicks but not stored on the screen, so only this binding
    // holds it.
    view = Utils.findRequiredView(source, R.id.publish_publish_btn, "method 'onClick'");
    view2131362146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_category_ll, "method 'onClick'");
    view2131362142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_price_ll, "method 'onClick'");
    view2131362144 = view;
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
    PublishActivity target = this.target;
    // Makes a repeat unbind fail with IllegalStateException rather than a null dereference when
    // the listeners are removed below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEdt = null;
    target.contentEdt = null;
    target.categoryResultTv = null;
    target.priceResultTv = null;
    target.recycler = null;

    // The anonymous listeners capture target. Removing them stops the three views from keeping a
    // reference to the screen.
    view2131362146.setOnClickListener(null);
    view2131362146 = null;
    view2131362142.setOnClickListener(null);
    view2131362142 = null;
    view2131362144.setOnClickListener(null);
    view2131362144 = null;
  }
}
