/*
 * Implements the refresh layout's footer with one centred grey TextView whose text follows the
 * pull state: pulling, past the release point, loading, and done. reset restores the first text,
 * and the constructor calls it so the footer starts in that state.
 */
package com.zalviren.huiti.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * The refresh layout's footer: tells the user to pull up, to let go, that more is loading, and
 * when it is done.
 */
public class LoadMoreBottomView extends FrameLayout implements IBottomView {

    private final TextView textView;

    public LoadMoreBottomView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(14);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        // A fraction of 1 or more is taken to mean the pull has passed the release point.
        textView.setText(fraction < 1f ? "上拉加载更多" : "松开加载更多");
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        textView.setText("正在加载...");
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        // Only a release short of the threshold restores the prompt; at or past 1 the text is left
        // as it is.
        if (fraction < 1f) {
            textView.setText("上拉加载更多");
        }
    }

    @Override
    public void onFinish() {
        textView.setText("加载完成");
    }

    @Override
    public void reset() {
        textView.setText("上拉加载更多");
    }
}
