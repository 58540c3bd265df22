/*
 * Template for screens built from a layout. onCreate lets BaseActivity register the screen, sets
 * the subclass's layout and binds views before any hook runs, so the hooks can use bound views.
 * Subclasses share one handler, and its pending work is dropped on destroy.
 */
package com.zalviren.huiti.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Screens with a layout: sets {@link #getLayoutId()}, binds the views, then runs init, initView,
 * initData and initListener in that order.
 */
public abstract class AppBaseActivity extends BaseActivity implements View.OnClickListener {

    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
        init(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected void init(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        // Every pending callback and message is removed first, so delayed work cannot run against
        // a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
