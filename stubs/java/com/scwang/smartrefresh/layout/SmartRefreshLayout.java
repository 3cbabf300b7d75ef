// Stand-in for SmartRefreshLayout 1.x (not served on Maven): a plain pull-to-refresh layout. It
// shows its content child; pulling down at the top of the content (or autoRefresh) calls onRefresh,
// pulling up at its end calls onLoadMore, with a one-line text header/footer. finishRefresh /
// finishLoadMore put it back. (The served refresh-layout-kernel 2.0.5 is built against the old
// support library, so it cannot be extended here.)
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, REFRESHING = 2, PULL_UP = 3, LOADING = 4;

    /**
     * Header and footer here are plain grey text bars, not the library's separate animated header
     * and footer views.
     */
    private final TextView header;
    private final TextView footer;
    private final int barHeight;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int state = IDLE;
    /** 内容的垂直偏移：正数下拉，负数上拉 */
    private int offset;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = newBar(context);
        footer = newBar(context);
        addView(header);
        addView(footer);
    }

    private static TextView newBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextSize(14);
        bar.setTextColor(Color.GRAY);
        return bar;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = content();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight();
            }
        }
        int barSpecW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int barSpecH = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        header.measure(barSpecW, barSpecH);
        footer.measure(barSpecW, barSpecH);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, offset, width, offset + content.getMeasuredHeight());
        }
        header.layout(0, offset - barHeight, width, offset);
        footer.layout(0, height + offset, width, height + offset + barHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != IDLE || content == null) {
                    break;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    setState(PULL_DOWN);
                    downY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && enableLoadMore && !noMoreData && !content.canScrollVertically(1)) {
                    setState(PULL_UP);
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state != PULL_DOWN && state != PULL_UP) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int dy = (int) ((event.getY() - downY) / 2);
                setOffset(state == PULL_DOWN ? Math.max(0, Math.min(dy, barHeight * 2))
                        : Math.min(0, Math.max(dy, -barHeight * 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= barHeight) {
                    startRefresh();
                } else if (state == PULL_UP && -offset >= barHeight) {
                    startLoadMore();
                } else {
                    reset();
                }
                return true;
        }
        return true;
    }

    private void startRefresh() {
        setState(REFRESHING);
        setOffset(barHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(LOADING);
        setOffset(-barHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void reset() {
        setState(IDLE);
        setOffset(0);
    }

    private void setState(int state) {
        this.state = state;
        switch (state) {
            case PULL_DOWN:
                header.setText("下拉刷新");
                break;
            case REFRESHING:
                header.setText("正在刷新...");
                break;
            case PULL_UP:
                footer.setText("上拉加载更多");
                break;
            case LOADING:
                footer.setText("正在加载...");
                break;
        }
    }

    /**
     * A new offset moves the content at once through requestLayout, with no animation; the library
     * animates the header and footer open and closed.
     */
    private void setOffset(int offset) {
        this.offset = offset;
        if (state == PULL_DOWN) {
            header.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
        } else if (state == PULL_UP) {
            footer.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
        }
        requestLayout();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // 加载中被告知没有更多时结束加载（同原库）
        if (noMoreData && state == LOADING) {
            reset();
        }
        return this;
    }

    /**
     * This closes the header at once; the library keeps it open briefly after finishRefresh and
     * then animates it shut.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING || state == PULL_DOWN) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING || state == PULL_UP) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** 显示刷新头并（稍后在主线程）调用 onRefresh */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh) {
            return false;
        }
        setState(REFRESHING);
        setOffset(barHeight);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING && listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }
}
