/*
 * Stand-in for TwinklingRefreshLayout's footer.LoadingView (com.lcodecore.tkrefreshlayout):
 * a spinner shown while more is loading.
 */
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * A centred ProgressBar stands in for the footer animation: it shows while pulling up or loading,
 * and hides on finish and reset.
 */
public class LoadingView extends FrameLayout implements IBottomView {

    private final ProgressBar spinner;

    public LoadingView(Context context) {
        super(context);
        spinner = new ProgressBar(context);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        spinner.setVisibility(VISIBLE);
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        spinner.setVisibility(VISIBLE);
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void onFinish() {
        spinner.setVisibility(INVISIBLE);
    }

    @Override
    public void reset() {
        spinner.setVisibility(INVISIBLE);
    }
}
