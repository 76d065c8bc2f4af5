/*
 * Looks up views of the item by id and keeps each found view, so later get calls for the same id
 * skip the tree search; setText goes through get to reach a TextView.
 */
package com.gcssloop.recyclerview.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder that looks up the views of its item by id once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getRootView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException where
        // the caller uses the result.
        return (T) view;
    }

    public void setText(int id, String text) {
        TextView textView = get(id);
        textView.setText(text);
    }
}
