/*
 * Builds its three text views in code, then applies the two layout attributes through the same
 * public setters that code can call later. RelativeLayout rules place the children, so the title
 * stays centred in the whole bar however wide the side texts are.
 */
package com.zalviren.huiti.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.utils.ViewUtil;

/**
 * A screen's title bar: "返回" on the left closes the screen, the title in the middle, and an
 * optional text on the right with its own click listener. In a layout, app:shared_title and
 * app:shared_right_text set the texts.
 */
public class TitleBarLayout extends RelativeLayout {

    public interface OnRightTextClickListener {
        void onRightTextClick();
    }

    private final TextView titleTv;
    private final TextView rightTv;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 12 dp side padding widens each text's touch area; the bar is at least 48 dp high.
        int pad = ViewUtil.dp2px(context, 12);
        setMinimumHeight(ViewUtil.dp2px(context, 48));
        // A background set in the layout is kept; only a missing one becomes white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        TextView backTv = text(context, "返回", pad);
        backTv.setOnClickListener(v -> {
            // onBackPressed runs only when the view's context is an Activity; under any other
            // context the button does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        LayoutParams backLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backLp.addRule(ALIGN_PARENT_LEFT);
        backLp.addRule(CENTER_VERTICAL);
        addView(backTv, backLp);

        titleTv = text(context, null, pad);
        titleTv.setTextSize(18);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(titleTv, titleLp);

        rightTv = text(context, null, pad);
        // Hidden until setRightText gets a non-empty text.
        rightTv.setVisibility(GONE);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.addRule(CENTER_VERTICAL);
        addView(rightTv, rightLp);

        // Read after the children exist, because the setters write into them; recycle returns the
        // array for reuse.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout);
        setTitle(a.getString(R.styleable.TitleBarLayout_shared_title));
        setRightText(a.getString(R.styleable.TitleBarLayout_shared_right_text));
        a.recycle();
    }

    private static TextView text(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, 0, pad, 0);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(15);
        tv.setText(text);
        return tv;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setRightText(String text) {
        rightTv.setText(text);
        // Null or empty text hides the right view as GONE, so it takes no space; any other text
        // shows it.
        rightTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnRightTextClickListener(OnRightTextClickListener listener) {
        // The listener must not be null, because it is called without a check when the text is
        // tapped; each call replaces the earlier listener.
        rightTv.setOnClickListener(v -> listener.onRightTextClick());
    }
}
