// Stand-in for recyclerview-v7's LinearLayoutManager: reads item count and visible positions from
// the RecyclerView it is set on (the stand-in RecyclerView lays rows out vertically itself).
package android.support.v7.widget;

import android.content.Context;

/**
 * 竖直线性布局管理器：位置查询来自所挂接的 RecyclerView，没有可见行时返回 -1。
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int NO_POSITION = -1;

    public LinearLayoutManager(Context context) {
        super();
    }

    public int findFirstVisibleItemPosition() {
        if (mRecyclerView == null || mRecyclerView.getChildCount() == 0) {
            return NO_POSITION;
        }
        return mRecyclerView.getFirstVisiblePosition();
    }

    public int findLastVisibleItemPosition() {
        if (mRecyclerView == null || mRecyclerView.getChildCount() == 0) {
            return NO_POSITION;
        }
        return mRecyclerView.getLastVisiblePosition();
    }
}
