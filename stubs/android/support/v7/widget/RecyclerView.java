// Stand-in for recyclerview-v7's RecyclerView: a vertical ListView that creates and binds one
// ViewHolder per row through the RecyclerView.Adapter and reports its scrolling to OnScrollListeners.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竖直列表：把 RecyclerView.Adapter 桥接给 ListView，行视图即子视图，滚动状态值与 ListView 相同（0/1/2）。
 */
public class RecyclerView extends ListView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    /** At most this many distinct adapter view types are recycled; further ones get fresh holders. */
    private static final int MAX_VIEW_TYPES = 16;

    Adapter mAdapter;
    private final Bridge mBridge = new Bridge();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mBridge.notifyDataSetChanged();
        }
    };
    private OnScrollListener mScrollListener;
    private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();
    private int mLastFirst;
    private int mLastTop;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // AbsListView's IDLE/TOUCH_SCROLL/FLING are 0/1/2, like SCROLL_STATE_*.
                for (OnScrollListener l : listeners()) {
                    l.onScrollStateChanged(RecyclerView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                View top = getChildAt(0);
                int topY = top == null ? 0 : top.getTop();
                int rowHeight = top == null ? 0 : top.getHeight();
                // RecyclerView reports the exact pixel distance, while here dy is worked out from
                // the top row's height, so rows of differing heights give only an estimate; dx is
                // always 0.
                int dy = (first - mLastFirst) * rowHeight + mLastTop - topY;
                mLastFirst = first;
                mLastTop = topY;
                for (OnScrollListener l : listeners()) {
                    l.onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
    }

    private List<OnScrollListener> listeners() {
        List<OnScrollListener> all = new ArrayList<OnScrollListener>(mScrollListeners);
        if (mScrollListener != null) {
            all.add(mScrollListener);
        }
        return all;
    }

    public void setLayoutManager(LayoutManager layout) {
        // Only stores the back-reference. Unlike RecyclerView, rows are laid out by ListView, and
        // the manager takes no part in layout.
        layout.mRecyclerView = this;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mBridge.mTypes.clear();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        super.setAdapter(mBridge);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /** Feeds the ListView: one holder per row view (kept in its tag), created by type and re-bound on each getView. */
    private class Bridge extends BaseAdapter {
        final Map<Integer, Integer> mTypes = new HashMap<Integer, Integer>();

        @Override
        public int getCount() {
            return mAdapter == null ? 0 : mAdapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return MAX_VIEW_TYPES;
        }

        @Override
        public int getItemViewType(int position) {
            int type = mAdapter.getItemViewType(position);
            Integer index = mTypes.get(type);
            if (index == null) {
                // RecyclerView has no such limit; here the seventeenth distinct view type and any
                // after it are never recycled.
                if (mTypes.size() >= MAX_VIEW_TYPES) {
                    return ITEM_VIEW_TYPE_IGNORE;
                }
                index = mTypes.size();
                mTypes.put(type, index);
            }
            return index;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = mAdapter.onCreateViewHolder(RecyclerView.this, mAdapter.getItemViewType(position));
                holder.itemView.setTag(holder);
            }
            mAdapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    /** Supplies rows: creates holders by view type and binds them to positions. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<AdapterDataObserver>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<AdapterDataObserver>(mObservers)) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver o : new ArrayList<AdapterDataObserver>(mObservers)) {
                o.onItemRangeChanged(position, 1);
            }
        }
    }

    /** Told when an adapter's data changes; a changed range re-binds everything unless overridden. */
    public abstract static class AdapterDataObserver {
        /**
         * Abstract here, while in RecyclerView every observer method has an empty default body.
         */
        public abstract void onChanged();

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }
    }

    /** One row view and what the adapter keeps about it. */
    public abstract static class ViewHolder {
        /**
         * Here a holder keeps only its view; RecyclerView's ViewHolder also tracks its position
         * and item type, which this class does not provide.
         */
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Positions of the attached list; see LinearLayoutManager. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
        }
    }

    /** Scroll callbacks; both do nothing unless overridden. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
