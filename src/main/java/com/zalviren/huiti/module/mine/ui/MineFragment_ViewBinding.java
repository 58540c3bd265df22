// Generated code from Butter Knife. Do not modify!
package com.zalviren.huiti.module.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalviren.huiti.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the profile tab's views into the fragment: ten fields, two of them also clickable, plus
 * fourteen click-only views. All sixteen clicks go to the fragment's single onClick, which must
 * branch on the view id.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null once unbind has run, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Sixteen fields, one per clickable view, kept only so unbind can remove each listener; nothing
   * else reads them.
   */
  private View view2131362220;

  private View view2131362225;

  private View view2131362226;

  private View view2131362229;

  private View view2131362243;

  private View view2131362239;

  private View view2131362240;

  private View view2131362235;

  private View view2131362242;

  private View view2131362232;

  private View view2131362233;

  private View view2131362237;

  private View view2131362231;

  private View view2131362236;

  private View view2131362238;

  private View view2131362228;

  /**
   * There is no window-based constructor here: the caller passes the root view the fragment
   * inflated, and every id below is searched under it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both stored and clickable, so the view is found once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.mine_avatar, "field 'mineAvatar' and method 'onClick'");
    target.mineAvatar = Utils.castView(view, R.id.mine_avatar, "field 'mineAvatar'", ImageView.class);
    view2131362220 = view;
    // Debounced listeners share one on/off state, so a click on any of them blocks clicks on all
    // the others until the main thread re-enables them; tapping the avatar and a settings row
    // together calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These six views are display-only: stored for the fragment to update, with no listener, so
    // unbind only nulls their fields.
    target.userLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_level_tv, "field 'userLevelTv'", TextView.class);
    target.mineNameTv = Utils.findRequiredViewAsType(source, R.id.mine_user_name_tv, "field 'mineNameTv'", TextView.class);
    target.userIdNumTv = Utils.findRequiredViewAsType(source, R.id.mine_user_id_num_tv, "field 'userIdNumTv'", TextView.class);
    target.mineBuyLayout = Utils.findRequiredViewAsType(source, R.id.mine_buy_layout, "field 'mineBuyLayout'", LinearLayout.class);
    target.mineGoodNumTv = Utils.findRequiredViewAsType(source, R.id.mine_good_num_tv, "field 'mineGoodNumTv'", TextView.class);
    target.mineShopLayout = Utils.findRequiredViewAsType(source, R.id.mine_shop_layout, "field 'mineShopLayout'", LinearLayout.class);
    // Stored and clickable like the avatar, so unbind clears it twice: once as a field and once as
    // a listener.
    view = Utils.findRequiredView(source, R.id.mine_change_to_tv, "field 'changeToTv' and method 'onClick'");
    target.changeToTv = Utils.castView(view, R.id.mine_change_to_tv, "field 'changeToTv'", TextView.class);
    view2131362225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two more display-only fields; nothing is attached to them here.
    target.changeTv = Utils.findRequiredViewAsType(source, R.id.mine_change_tv, "field 'changeTv'", TextView.class);
    target.mineServiceLayout = Utils.findRequiredViewAsType(source, R.id.mine_contact_service_ll, "field 'mineServiceLayout'", LinearLayout.class);
    // From here on each view is click-only: the fragment has no field for it, no cast is made, and
    // only the kept reference lets unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.mine_good_like_rl, "method 'onClick'");
    view2131362226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_my_order_tv, "method 'onClick'");
    view2131362229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_tv, "method 'onClick'");
    view2131362243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_help_center_tv, "method 'onClick'");
    view2131362239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_feed_back_tv, "method 'onClick'");
    view2131362240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_shop_privilege_rl, "method 'onClick'");
    view2131362235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Not the same id as mineServiceLayout above: that layout is only stored, while this text is
    // only clicked.
    view = Utils.findRequiredView(source, R.id.mine_contact_service_tv, "method 'onClick'");
    view2131362242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_start_video_tv, "method 'onClick'");
    view2131362232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_buy_privilege_tv, "method 'onClick'");
    view2131362233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_my_account_tv, "method 'onClick'");
    view2131362237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_my_main_page_tv, "method 'onClick'");
    view2131362231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_shop_auth_tv, "method 'onClick'");
    view2131362236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_address_manage_tv, "method 'onClick'");
    view2131362238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup; if any required id above is missing, the constructor throws partway, leaving
    // the earlier fields and listeners already set on the fragment.
    view = Utils.findRequiredView(source, R.id.mine_tie_favourite_tv, "method 'onClick'");
    view2131362228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Meant to be called once, on the UI thread; afterwards the fragment's fields are null and no
   * bound view calls back into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Only the ten field-bound views are nulled here; the click-only views are released through
    // the listener fields below.
    target.mineAvatar = null;
    target.userLevelTv = null;
    target.mineNameTv = null;
    target.userIdNumTv = null;
    target.mineBuyLayout = null;
    target.mineGoodNumTv = null;
    target.mineShopLayout = null;
    target.changeToTv = null;
    target.changeTv = null;
    target.mineServiceLayout = null;

    // Each listener is removed before its reference is dropped; the other order would dereference
    // null.
    view2131362220.setOnClickListener(null);
    view2131362220 = null;
    view2131362225.setOnClickListener(null);
    view2131362225 = null;
    view2131362226.setOnClickListener(null);
    view2131362226 = null;
    view2131362229.setOnClickListener(null);
    view2131362229 = null;
    view2131362243.setOnClickListener(null);
    view2131362243 = null;
    view2131362239.setOnClickListener(null);
    view2131362239 = null;
    view2131362240.setOnClickListener(null);
    view2131362240 = null;
    view2131362235.setOnClickListener(null);
    view2131362235 = null;
    view2131362242.setOnClickListener(null);
    view2131362242 = null;
    view2131362232.setOnClickListener(null);
    view2131362232 = null;
    view2131362233.setOnClickListener(null);
    view2131362233 = null;
    view2131362237.setOnClickListener(null);
    view2131362237 = null;
    view2131362231.setOnClickListener(null);
    view2131362231 = null;
    view2131362236.setOnClickListener(null);
    view2131362236 = null;
    view2131362238.setOnClickListener(null);
    view2131362238 = null;
    view2131362228.setOnClickListener(null);
    view2131362228 = null;
  }
}
