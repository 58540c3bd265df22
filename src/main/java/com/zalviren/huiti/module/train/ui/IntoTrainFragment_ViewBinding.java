/*
 * Finds each view the fragment declares with @BindView inside the given root, casts it to the
 * field's type and stores it on the fragment. Taps on the select-all icon and the buy text are
 * routed to the fragment's onClick through debouncing listeners. unbind clears those fields and
 * both listeners, and it can run only once.
 */
package com.zalviren.huiti.module.train.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.huiti.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class IntoTrainFragment_ViewBinding implements Unbinder {
    private IntoTrainFragment target;

    /**
     * Keeps the two clickable views so unbind can detach their listeners.
     */
    private View view2131296571;
    private View view2131296570;

    @UiThread
    public IntoTrainFragment_ViewBinding(final IntoTrainFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is absent from the layout; the quoted string names
        // the field in that error.
        target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.into_train_count_select_iv, "field 'selectAllIv' and method 'onClick'");
        target.selectAllIv = Utils.castView(view, R.id.into_train_count_select_iv, "field 'selectAllIv'", ImageView.class);
        view2131296571 = view;
        // The debouncing listener ignores a repeat tap that comes before the main thread resets
        // it, so one quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.selectAllTv = Utils.findRequiredViewAsType(source, R.id.into_train_count_select_tv, "field 'selectAllTv'", TextView.class);
        target.sumMoneyTv = Utils.findRequiredViewAsType(source, R.id.into_train_sum_money_tv, "field 'sumMoneyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.into_train_buy_tv, "field 'buyTv' and method 'onClick'");
        target.buyTv = Utils.castView(view, R.id.into_train_buy_tv, "field 'buyTv'", TextView.class);
        view2131296570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.intoTrainRecycler = Utils.findRequiredViewAsType(source, R.id.into_train_recycler, "field 'intoTrainRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.into_train_refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.into_train_bottom_layout, "field 'bottomLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        IntoTrainFragment target = this.target;
        // Clearing target first makes a second unbind fail here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLl = null;
        target.selectAllIv = null;
        target.selectAllTv = null;
        target.sumMoneyTv = null;
        target.buyTv = null;
        target.intoTrainRecycler = null;
        target.refreshLayout = null;
        target.bottomLl = null;

        // Removing the listeners stops these views from keeping the fragment reachable through the
        // anonymous classes.
        view2131296571.setOnClickListener(null);
        view2131296571 = null;
        view2131296570.setOnClickListener(null);
        view2131296570 = null;
    }
}
