/*
 * Shows the rows of list, followed by one loading row at the end when the footer is on.
 * getItemCount adds one for the footer, getItemViewType marks any position at or past list.size()
 * as loading, and onCreateViewHolder inflates either the subclass's row layout or loading_layout.
 * Subclasses fill list and bind the data rows; list must be set before the RecyclerView asks for
 * the count.
 */
package com.torrivia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivia.R;

import java.util.ArrayList;

/**
 * Rows of a list with an optional loading footer row after them. Subclasses give the row layout,
 * its view holder and the binding of a row.
 */
abstract class FooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Set by the subclass's list setter; getItemCount reads it directly.
     */
    ArrayList<T> list;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private boolean isFooterEnabled = false;

    FooterAdapter(Context context) {
        this.context = context;
    }

    /**
     * The layout of a data row.
     */
    abstract int getItemLayoutId();

    abstract RecyclerView.ViewHolder createDataViewHolder(View view);

    /**
     * Only the flag changes, so the RecyclerView must be notified before the footer row appears or
     * goes.
     */
    public void Footer(boolean isFooterEnabled) {
        this.isFooterEnabled = isFooterEnabled;
    }

    @Override
    public int getItemCount() {
        if (isFooterEnabled)
            return list.size() + 1;
        else
            return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 3 rows with the footer on give a count of 4, and position 3 is the loading
        // row.
        if (isFooterEnabled && position >= list.size())
            return VIEW_TYPE_LOADING;
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(getItemLayoutId(), parent, false);
            return createDataViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_layout, parent, false);
            return new LoadingViewHolder(view);
        }
        // No valid position gets here, since getItemViewType returns only 0 or 1.
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    /**
     * Needs no binding; the subclasses' onBindViewHolder skip it with their instanceof check.
     */
    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View view) {
            super(view);
        }
    }
}
