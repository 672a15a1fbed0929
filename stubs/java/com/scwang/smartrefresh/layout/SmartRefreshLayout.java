// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): SmartRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view. Pulling the content down past the header height (or autoRefresh) starts
 * a refresh and calls the refresh listener; pulling it up at its end starts a load-more and calls
 * the load-more listener. finishRefresh / finishLoadMore end them and put the content back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mNoMoreData = false;
    private boolean mRefreshing = false;
    private boolean mLoading = false;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private float mDownY;
    private int mDragDirection; // 1 pulling down, -1 pulling up, 0 none
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The header and footer here are plain text views, 60 dp tall, with fixed labels. In the
        // library, header and footer are replaceable views set on the layout.
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createIndicator(context, Gravity.TOP);
        mFooter = createIndicator(context, Gravity.BOTTOM);
    }

    private TextView createIndicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight, gravity));
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addIndicators();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addIndicators();
    }

    private void addIndicators() {
        if (mHeader.getParent() == null) {
            addView(mHeader);
        }
        if (mFooter.getParent() == null) {
            addView(mFooter);
        }
    }

    /** The content: the first child that is not the header or footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- settings

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** When false, a content that does not fill the layout cannot be pulled up to load more. */
    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    /** With no more data, pulling up shows a "no more" footer and does not call the listener. */
    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    // ---------------------------------------------------------------- state

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    public boolean isNoMoreData() {
        return mNoMoreData;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /** Starts a refresh as if the content had been pulled down: calls the refresh listener. */
    @Override
    public boolean autoRefresh() {
        // Here the listener is called at once, with the header move running alongside it. In the
        // library, autoRefresh first animates the header open and calls the refresh listener once
        // the refreshing state is reached.
        if (mRefreshing || mLoading || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    /** Starts a load-more as if the content had been pulled up: calls the load-more listener. */
    public boolean autoLoadMore() {
        if (mRefreshing || mLoading || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        startLoadMore();
        return true;
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(View.VISIBLE);
        moveTo(mHeaderHeight, true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mLoading = true;
        mFooter.setText("正在加载...");
        mFooter.setVisibility(View.VISIBLE);
        moveTo(-mHeaderHeight, true);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.setText("刷新完成");
            moveTo(0, true);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    /**
     * Ends a load-more after the delay (ms). noMoreData true marks the end of the data, so later
     * pulls up no longer call the listener (until setNoMoreData(false)).
     */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    mNoMoreData = true;
                }
                if (mLoading) {
                    mLoading = false;
                    mFooter.setText(mNoMoreData ? "没有更多数据了" : (success ? "加载完成" : "加载失败"));
                    moveTo(0, true);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    // ---------------------------------------------------------------- dragging

    private void moveTo(float offset, boolean animate) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            if (animate) {
                content.animate().translationY(offset).setDuration(ANIM_DURATION).start();
            } else {
                content.setTranslationY(offset);
            }
        }
        mHeader.setTranslationY(Math.min(0, offset - mHeaderHeight));
        mFooter.setTranslationY(Math.max(0, offset + mHeaderHeight));
        if (offset == 0 && !mRefreshing && !mLoading) {
            mHeader.setVisibility(View.INVISIBLE);
            mFooter.setVisibility(View.INVISIBLE);
        }
    }

    private boolean contentFillsLayout(View content) {
        return content.canScrollVertically(1) || content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        // Pulls are recognised here only by intercepting touches over the direct content. The
        // library also acts as a nested-scrolling parent, so it follows nested scrolling children
        // too.
        if (content == null || mRefreshing || mLoading) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
                    mDragDirection = 1;
                    mDownY = ev.getY();
                    return true;
                }
                if (dy < -mTouchSlop && mEnableLoadMore && !content.canScrollVertically(1)
                        && (mEnableLoadMoreWhenContentNotFull || contentFillsLayout(content))) {
                    mDragDirection = -1;
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragDirection == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float offset = (ev.getY() - mDownY) * DRAG_RATE;
                if (mDragDirection > 0) {
                    offset = Math.max(0, offset);
                    mHeader.setVisibility(View.VISIBLE);
                    mHeader.setText(offset >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
                } else {
                    offset = Math.min(0, offset);
                    mFooter.setVisibility(View.VISIBLE);
                    mFooter.setText(mNoMoreData ? "没有更多数据了" : (-offset >= mHeaderHeight ? "释放立即加载" : "上拉加载更多"));
                }
                moveTo(offset, false);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int direction = mDragDirection;
                mDragDirection = 0;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(mOffset) >= mHeaderHeight;
                if (released && direction > 0) {
                    startRefresh();
                } else if (released && direction < 0 && !mNoMoreData) {
                    startLoadMore();
                } else {
                    moveTo(0, true);
                }
                return true;
            }
            default:
                return true;
        }
    }
}
