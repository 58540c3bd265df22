// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.home.ui;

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
import com.zalviren.huiti.widget.NoScrollRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class StoreCheckActivity_ViewBinding implements Unbinder {
  private StoreCheckActivity target;

  /**
   * Back-arrow view; it and the five fields after it are the clickable views, held only so unbind
   * can detach their listeners.
   */
  private View view2131362029;

  private View view2131362045;

  private View view2131362048;

  private View view2131362049;

  private View view2131362050;

  private View view2131362051;

  @UiThread
  public StoreCheckActivity_ViewBinding(StoreCheckActivity target) {
    // Searches the decor view tree, so the content layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCheckActivity_ViewBinding(final StoreCheckActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate because the same view also gets a listener; castView throws if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131362029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top submit text and the submit button further down both route to onViewClicked, passing
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.topSubmit_tv, "field 'topSubmitTv' and method 'onViewClicked'");
    target.topSubmitTv = Utils.castView(view, R.id.topSubmit_tv, "field 'topSubmitTv'", TextView.class);
    view2131362045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two EditTexts are bound as fields only; no listener is attached to them.
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nickName_et, "field 'nickNameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // The location, store-type and check-type texts are each clickable and get their own debounced
    // listener calling the same handler.
    view = Utils.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = Utils.castView(view, R.id.location_tv, "field 'locationTv'", TextView.class);
    view2131362048 = view;
    // Debouncing is shared by all debounced listeners: after one click, others are ignored until a
    // reset posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.storeType_tv, "field 'storeTypeTv' and method 'onViewClicked'");
    target.storeTypeTv = Utils.castView(view, R.id.storeType_tv, "field 'storeTypeTv'", TextView.class);
    view2131362049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkType_tv, "field 'checkTypeTv' and method 'onViewClicked'");
    target.checkTypeTv = Utils.castView(view, R.id.checkType_tv, "field 'checkTypeTv'", TextView.class);
    view2131362050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named recycler but the id is recyclerView; the id decides which view is found,
    // and it must be a NoScrollRecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    // Cast to Button; any other type under submit_btn makes binding throw, leaving the fields
    // assigned above already set.
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131362051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a later unbind sees null and throws IllegalStateException.
    this.target = null;

    // Nulls all nine bound fields so the activity holds no view references after unbinding.
    target.backIv = null;
    target.topSubmitTv = null;
    target.nickNameEt = null;
    target.phoneEt = null;
    target.locationTv = null;
    target.storeTypeTv = null;
    target.checkTypeTv = null;
    target.recycler = null;
    target.submitBtn = null;

    // Six listeners are detached, one for each view that received one in the constructor; each
    // anonymous listener captured the activity.
    view2131362029.setOnClickListener(null);
    view2131362029 = null;
    view2131362045.setOnClickListener(null);
    view2131362045 = null;
    view2131362048.setOnClickListener(null);
    view2131362048 = null;
    view2131362049.setOnClickListener(null);
    view2131362049 = null;
    view2131362050.setOnClickListener(null);
    view2131362050 = null;
    view2131362051.setOnClickListener(null);
    view2131362051 = null;
  }
}
