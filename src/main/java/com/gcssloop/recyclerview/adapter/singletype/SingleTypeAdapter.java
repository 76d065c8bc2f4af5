/*
 * Keeps the items in its own list, inflates the one layout for every holder, and hands each bound
 * position's item to convert. addDatas appends and reports only the inserted range, while
 * clearDatas empties the list and redraws everything.
 */
package com.gcssloop.recyclerview.adapter.singletype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.recyclerview.adapter.base.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose items all use one layout. Subclasses fill each item in convert.
 */
public abstract class SingleTypeAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final LayoutInflater mInflater;
    private final int mLayoutId;
    private final List<T> mDatas = new ArrayList<>();

    public SingleTypeAdapter(Context context, int layoutId) {
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    public abstract void convert(int position, RecyclerViewHolder holder, T item);

    /**
     * Appends the items after the current ones.
     */
    public void addDatas(List<T> datas) {
        // The old size is the first new position. With 3 items, adding 2 reports positions 3 and 4
        // as inserted.
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets the parent's layout params apply without attaching the view, since
        // RecyclerView attaches it itself.
        View view = mInflater.inflate(mLayoutId, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        convert(position, holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
