/*
 * Base for fragments. The view is inflated without attaching, then bound, then the hooks run, so
 * they run again each time the view is recreated. Progress and finish calls go to the host
 * activity and do nothing when it is absent or not a BaseActivity.
 */
package com.zalviren.huiti.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Tab and page fragments: inflates {@link #getLayoutId()}, binds the views, then runs init,
 * initView, initData and initListener each time the view is made.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Cleared in onDestroy, not onDestroyView, so posted work can outlive the view but not the
     * fragment.
     */
    protected Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        init();
        initView();
        initData();
        initListener();
        return view;
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public Context getActivityContext() {
        return getActivity();
    }

    public void showProgress(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message);
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    public void startActivity(Class<?> cls) {
        // This needs an attached fragment, since getActivity() supplies the intent's context.
        startActivity(new Intent(getActivity(), cls));
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
