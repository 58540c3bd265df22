/*
 * Stand-in for TwinklingRefreshLayout's header.SinaRefreshView (com.lcodecore.tkrefreshlayout):
 * an arrow and a text (id R.id.tv) that tell the pull's state.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviren.huiti.R;

/**
 * Unlike the library's header, this one does not implement IHeaderView.
 */
public class SinaRefreshView extends LinearLayout {

    private final ImageView arrow;
    private final TextView text;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        text = new TextView(context);
        text.setId(R.id.tv);
        text.setPadding(16, 0, 0, 0);
        addView(arrow);
        addView(text);
        reset();
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    /** fraction = pulled height / refresh height; past 1 a release refreshes. */
    public void onPullingDown(float fraction) {
        arrow.setRotation(fraction >= 1 ? 180 : 0);
        text.setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
    }

    public void startAnim() {
        arrow.setVisibility(GONE);
        text.setText("正在刷新...");
    }

    public void reset() {
        arrow.setVisibility(VISIBLE);
        arrow.setRotation(0);
        text.setText("下拉刷新");
    }
}
