// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.mine.ui;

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
 * Binds the feedback form into the activity: the phone and content inputs, a photo RecyclerView
 * and a submit text. Only the submit text's clicks are routed, to the activity's onClick.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private FeedBackActivity target;

  /**
   * Holds the submit view only so unbind can clear its listener after the field is nulled.
   */
  private View view2131361987;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.feed_back_phone, "field 'phoneEdt'", EditText.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.feed_back_content, "field 'contentEdt'", EditText.class);
    // Only found and stored here; this binder gives the RecyclerView no adapter or layout manager.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.feedback_photo_recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.feed_back_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.feed_back_submit, "field 'tvSubmit'", TextView.class);
    view2131361987 = view;
    // Debounced: a second tap before the main thread re-enables clicks is dropped, so a double tap
    // calls onClick once.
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
    FeedBackActivity target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these the activity's fields read null, so code running after unbind must not use them.
    target.phoneEdt = null;
    target.contentEdt = null;
    target.recycler = null;
    target.tvSubmit = null;

    // The listener is removed before the reference is dropped; the other order would dereference
    // null.
    view2131361987.setOnClickListener(null);
    view2131361987 = null;
  }
}
