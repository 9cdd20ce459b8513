// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view and runs the refresh and load-more listeners. Pulling down is
 * {@link #autoRefresh()}; pulling up, or scrolling a RecyclerView content to its end, is
 * {@link #autoLoadMore()}. Each runs until its finish call; no-more-data stops load-more until the
 * next refresh finishes.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only RecyclerView children get scroll-to-end load-more here. The library also triggers
        // auto load-more for other scrollable content.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            autoLoadMore();
                        }
                    }
                });
            }
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    /** Starts refreshing and calls onRefresh from the main looper. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshListener == null || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        // No header is shown or animated before onRefresh runs, unlike the library, which brings
        // its header into view first.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    /** Starts loading more and calls onLoadMore from the main looper. */
    public boolean autoLoadMore() {
        if (mLoadMoreListener == null || mNoMoreData || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    /** Ends refreshing; a finished refresh starts over with more data to load. */
    public SmartRefreshLayout finishRefresh() {
        // Refreshing ends at once here, while the library animates the header closed after a short
        // delay.
        if (mRefreshing) {
            mRefreshing = false;
            mNoMoreData = false;
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }
}
