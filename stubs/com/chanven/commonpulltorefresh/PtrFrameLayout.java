// Stand-in for chanven CommonPullToRefresh's PtrFrameLayout: wraps one content view (a RecyclerView);
// a pull-down gesture starts a refresh when the PtrHandler allows it, and with load-more enabled a
// downward scroll that brings the last row into view asks the LoadMoreHandler for more.
package com.chanven.commonpulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新/上拉加载容器：刷新期间顶部显示进度圈，直到 refreshComplete；加载更多直到 loadMoreComplete。
 */
public class PtrFrameLayout extends FrameLayout {
    private final float mPullDistance;
    private final ProgressBar mHeader;
    private View mContent;
    private PtrHandler mPtrHandler;
    private LoadMoreHandler mLoadMoreHandler;
    private boolean mRefreshing;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    private boolean mHasMore = true;
    private float mDownY;
    private boolean mPulled;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = 60 * getResources().getDisplayMetrics().density;
        mHeader = new ProgressBar(context);
        mHeader.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        addView(mHeader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkLoadMore(recyclerView);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadMore(recyclerView);
                    }
                }
            });
        }
    }

    private void checkLoadMore(RecyclerView list) {
        int count = list.getCount();
        if (mLoadMoreEnable && mHasMore && !mLoadingMore && mLoadMoreHandler != null
                && count > 0 && list.getChildCount() > 0 && list.getLastVisiblePosition() >= count - 1) {
            mLoadingMore = true;
            mLoadMoreHandler.loadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            mPulled = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Unlike the library, where the header follows the finger and the content is dragged
            // down with it, this stub moves nothing. It waits only for a 60dp drop below the
            // touch-down point, then asks checkCanDoRefresh once in that gesture.
            if (!mRefreshing && !mPulled && mPtrHandler != null && ev.getY() - mDownY > mPullDistance) {
                mPulled = mPtrHandler.checkCanDoRefresh(this, mContent, mHeader);
                if (mPulled) {
                    // the pull is the frame's from here on: the list's own touch is cancelled
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
            }
            if (mPulled) {
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            // Once a pull has been taken, the release always starts a refresh here, even if the
            // finger came back up first. The library refreshes only when the release is past its
            // refresh offset, and otherwise lets the header spring back.
            if (mPulled) {
                mPulled = false;
                mRefreshing = true;
                mHeader.setVisibility(VISIBLE);
                mPtrHandler.onRefreshBegin(this);
                return true;
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void refreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    /** Ends a load-more; when hasMore is false no further load-more is asked for. */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
    }

    /** Asked for the next page when the last row comes into view. */
    public interface LoadMoreHandler {
        void loadMore();
    }
}
