/*
 * Binds LivePushActivity's views into its fields and sends clicks on five of them to the activity,
 * then undoes all of it in unbind. The constructor looks up each view by id under the given root,
 * and the required lookups fail at once if a view is missing or has the wrong type. The clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after it
 * has cleared the activity's fields. unbind may run only once per binding, because a second call
 * throws.
 */
package com.zalviren.huiti.module.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;

public class LivePushActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared, which the check in
   * unbind relies on.
   */
  private LivePushActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still reach the view and remove its
   * listener after nulling target.cameraReplaceIv.
   */
  private View cameraReplaceIvView;

  private View liveShareIvView;

  private View liveStopIvView;

  private View beautyIvView;

  private View stopLiveTvView;

  @UiThread
  public LivePushActivity_ViewBinding(LivePushActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePushActivity_ViewBinding(final LivePushActivity target, View source) {
    this.target = target;

    View view;
    target.liveAvatarIv = Utils.findRequiredViewAsType(source, R.id.liveAvatar_iv, "field 'liveAvatarIv'", ImageView.class);
    target.liveNickNameTv = Utils.findRequiredViewAsType(source, R.id.liveNickName_tv, "field 'liveNickNameTv'", TextView.class);
    target.avatarLlt = Utils.findRequiredViewAsType(source, R.id.avatar_llt, "field 'avatarLlt'", LinearLayout.class);
    target.roomCountTv = Utils.findRequiredViewAsType(source, R.id.roomCount_tv, "field 'roomCountTv'", TextView.class);
    // The view is looked up and cast in two steps because the uncast View is needed both for the
    // field below and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.cameraReplace_iv, "field 'cameraReplaceIv' and method 'onViewClicked'");
    target.cameraReplaceIv = Utils.castView(view, R.id.cameraReplace_iv, "field 'cameraReplaceIv'", ImageView.class);
    cameraReplaceIvView = view;
    // ButterKnife's debouncing listener drops a further click on any debounced view until the main
    // thread has finished handling the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onViewClicked must tell the views apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveShare_iv, "field 'liveShareIv' and method 'onViewClicked'");
    target.liveShareIv = Utils.castView(view, R.id.liveShare_iv, "field 'liveShareIv'", ImageView.class);
    liveShareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveStop_iv, "field 'liveStopIv' and method 'onViewClicked'");
    target.liveStopIv = Utils.castView(view, R.id.liveStop_iv, "field 'liveStopIv'", ImageView.class);
    liveStopIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_iv, "field 'beautyIv' and method 'onViewClicked'");
    target.beautyIv = Utils.castView(view, R.id.beauty_iv, "field 'beautyIv'", ImageView.class);
    beautyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stopLive_tv, "field 'stopLiveTv' and method 'onViewClicked'");
    target.stopLiveTv = Utils.castView(view, R.id.stopLive_tv, "field 'stopLiveTv'", TextView.class);
    stopLiveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatMenuLlt = Utils.findRequiredViewAsType(source, R.id.chatMenu_llt, "field 'chatMenuLlt'", LinearLayout.class);
    target.liveTopLayer = Utils.findRequiredViewAsType(source, R.id.live_top_layer, "field 'liveTopLayer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePushActivity target = this.target;
    // A second unbind, or one after the target was cleared, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveAvatarIv = null;
    target.liveNickNameTv = null;
    target.avatarLlt = null;
    target.roomCountTv = null;
    target.cameraReplaceIv = null;
    target.liveShareIv = null;
    target.liveStopIv = null;
    target.beautyIv = null;
    target.stopLiveTv = null;
    target.chatMenuLlt = null;
    target.liveTopLayer = null;

    // Removing the listeners drops the anonymous classes' hold on the activity captured as target.
    cameraReplaceIvView.setOnClickListener(null);
    cameraReplaceIvView = null;
    liveShareIvView.setOnClickListener(null);
    liveShareIvView = null;
    liveStopIvView.setOnClickListener(null);
    liveStopIvView = null;
    beautyIvView.setOnClickListener(null);
    beautyIvView = null;
    stopLiveTvView.setOnClickListener(null);
    stopLiveTvView = null;
  }
}
