/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves:
 * wraps one content view; pulling it down past the header's height and letting go refreshes,
 * pulling it up at its end loads more. The listener is told; finishRefreshing()/finishLoadmore()
 * close the header/footer again.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends LinearLayout {

    private final FrameLayout headContainer;
    private final FrameLayout bottomContainer;
    private final int headHeight;
    private final int bottomHeight;
    private final int touchSlop;
    private SinaRefreshView header;
    private IBottomView bottom;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean pureScroll;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up, 0 neither

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        headHeight = (int) (60 * density);
        bottomHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headContainer = new FrameLayout(context);
        bottomContainer = new FrameLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content != null) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        addView(headContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Only a SinaRefreshView is accepted here, where the library's setHeaderView takes any
     * IHeaderView.
     */
    public void setHeaderView(SinaRefreshView headerView) {
        header = headerView;
        headContainer.removeAllViews();
        headContainer.addView(headerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.BOTTOM));
    }

    public void setBottomView(IBottomView bottomView) {
        bottom = bottomView;
        bottomContainer.removeAllViews();
        bottomContainer.addView(bottomView.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight, Gravity.TOP));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Pulls only bounce back: no refresh, no load more. */
    public void setPureScrollModeOn() {
        pureScroll = true;
        headContainer.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
    }

    /** Posted: screens call it before they set the listener. */
    public void startRefresh() {
        post(() -> {
            if (!refreshing && !pureScroll) {
                refresh();
            }
        });
    }

    public void finishRefreshing() {
        refreshing = false;
        // The header snaps shut at once in this stub, while the library animates it back.
        setHeight(headContainer, 0);
        if (header != null) {
            header.reset();
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        // The footer also closes at once here, without the library's closing animation.
        setHeight(bottomContainer, 0);
        if (bottom != null) {
            bottom.onFinish();
            bottom.reset();
        }
    }

    private void refresh() {
        refreshing = true;
        setHeight(headContainer, headHeight);
        if (header != null) {
            header.startAnim();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void loadMore() {
        loadingMore = true;
        setHeight(bottomContainer, bottomHeight);
        if (bottom != null) {
            bottom.startAnim(2 * bottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private static void setHeight(View v, int height) {
        v.getLayoutParams().height = height;
        v.requestLayout();
    }

    /** Decides from the move so far whether this layout takes over the drag. */
    private void startDragIfPulled(float dy) {
        View content = getChildAt(1);
        if (dragging != 0 || refreshing || loadingMore || content == null) {
            return;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dy < -touchSlop && (enableLoadmore || pureScroll) && !content.canScrollVertically(1)) {
            dragging = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dragging = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(e.getY() - downY);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(dy);
                if (dragging == 1) {
                    int h = (int) Math.min(Math.max(dy, 0) / 2, 2 * headHeight);
                    setHeight(headContainer, h);
                    if (header != null) {
                        header.onPullingDown(h / (float) headHeight);
                    }
                } else if (dragging == -1) {
                    int h = (int) Math.min(Math.max(-dy, 0) / 2, 2 * bottomHeight);
                    setHeight(bottomContainer, h);
                    if (bottom != null) {
                        bottom.onPullingUp(h / (float) bottomHeight, 2 * bottomHeight, bottomHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1) {
                    if (!pureScroll && headContainer.getLayoutParams().height >= headHeight) {
                        refresh();
                    } else {
                        finishRefreshing();
                    }
                } else if (dragging == -1) {
                    if (!pureScroll && bottomContainer.getLayoutParams().height >= bottomHeight) {
                        if (bottom != null) {
                            bottom.onPullReleasing(1, 2 * bottomHeight, bottomHeight);
                        }
                        loadMore();
                    } else {
                        finishLoadmore();
                    }
                }
                dragging = 0;
                return true;
            default:
                return true;
        }
    }
}
