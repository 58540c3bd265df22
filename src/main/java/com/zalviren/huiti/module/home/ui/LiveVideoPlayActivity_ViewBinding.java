/*
 * Connects a LiveVideoPlayActivity to six views of its layout and routes clicks on three more
 * views to the activity's onClick. Views are looked up by id under a root view and cast to each
 * field's type. The three clickable views are kept here so that unbind can remove their debounced
 * listeners. unbind nulls the activity's fields and may run only once.
 */
package com.zalviren.huiti.module.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class LiveVideoPlayActivity_ViewBinding implements Unbinder {
  private LiveVideoPlayActivity target;

  /**
   * These three fields keep the clickable views, which have no activity field, only so that their
   * listeners can be detached in unbind.
   */
  private View view2131296757;

  private View view2131296758;

  private View view2131296752;

  @UiThread
  public LiveVideoPlayActivity_ViewBinding(LiveVideoPlayActivity target) {
    // Looks up views from the window's decor view, so the content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveVideoPlayActivity_ViewBinding(final LiveVideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes a lookup throw, with the field named in the
    // message.
    target.livePlayRl = Utils.findRequiredViewAsType(source, R.id.live_play_rl, "field 'livePlayRl'", RelativeLayout.class);
    target.jcVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'jcVideoPlayer'", JCVideoPlayer.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.live_surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.live_comment_recycler, "field 'commentRecycler'", RecyclerView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.live_play_avatar, "field 'avatarIv'", ImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.live_play_nick_name, "field 'nickNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_video_close_iv, "method 'onClick'");
    view2131296757 = view;
    // All three listeners call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_video_share_iv, "method 'onClick'");
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_play_finish_play_tv, "method 'onClick'");
    view2131296752 = view;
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
    LiveVideoPlayActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livePlayRl = null;
    target.jcVideoPlayer = null;
    target.surfaceView = null;
    target.commentRecycler = null;
    target.avatarIv = null;
    target.nickNameTv = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
  }
}
