// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PublishLiveActivity_ViewBinding implements Unbinder {
  private PublishLiveActivity target;

  /**
   * These three fields hold the clickable views (add-cover area, start text, back arrow) so unbind
   * can detach their listeners.
   */
  private View view2131361973;

  private View view2131361980;

  private View view2131361972;

  @UiThread
  public PublishLiveActivity_ViewBinding(PublishLiveActivity target) {
    // Decor-view root, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishLiveActivity_ViewBinding(final PublishLiveActivity target, View source) {
    this.target = target;

    View view;
    // coverIv is display-only and gets no listener; clicks are taken by addCoverRlt instead.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_cover_rlt, "field 'addCoverRlt' and method 'onViewClicked'");
    // castView requires a RelativeLayout; the same instance is stored in the field, kept for
    // unbind, and given a listener.
    target.addCoverRlt = Utils.castView(view, R.id.add_cover_rlt, "field 'addCoverRlt'", RelativeLayout.class);
    view2131361973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'descEt'", EditText.class);
    // Both radio buttons and their group are bound as plain fields; no checked-change listener is
    // attached here.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // startTv shares onViewClicked with the cover area and the back arrow; the handler gets the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.start_tv, "field 'startTv' and method 'onViewClicked'");
    target.startTv = Utils.castView(view, R.id.start_tv, "field 'startTv'", TextView.class);
    view2131361980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    // Each lookup is independent, but any missing id aborts binding, with the fields assigned
    // above already set on the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131361972 = view;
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
    PublishLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws because target is null after this line.
    this.target = null;

    // Clears all nine view fields the constructor set.
    target.coverIv = null;
    target.addCoverRlt = null;
    target.descEt = null;
    target.rb1 = null;
    target.rb2 = null;
    target.radioGroup = null;
    target.startTv = null;
    target.titleEt = null;
    target.backIv = null;

    // Removing the listeners drops the anonymous objects, each of which captured the activity.
    view2131361973.setOnClickListener(null);
    view2131361973 = null;
    view2131361980.setOnClickListener(null);
    view2131361980 = null;
    view2131361972.setOnClickListener(null);
    view2131361972 = null;
  }
}
