// Stand-in for chanven CommonPullToRefresh's RecyclerAdapterWithHF, made generic in the wrapped
// adapter's type: delegates rows to the wrapped adapter and passes its change notices on.
package com.chanven.commonpulltorefresh.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 包装适配器：行数、类型、创建与绑定都交给被包装的适配器，并转发其数据变化通知。
 */
public class RecyclerAdapterWithHF<A extends RecyclerView.Adapter<RecyclerView.ViewHolder>>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final A mAdapter;

    public RecyclerAdapterWithHF(A adapter) {
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemChanged(positionStart + i);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // This stub has no header or footer rows, unlike the library class, which can add them
        // around the wrapped rows. Here each position maps one to one onto the wrapped adapter.
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }
}
