/*
 * Watches a linear RecyclerView as it scrolls and asks the subclass for the next page once the
 * last visible row is within five rows of the end. The loading flag blocks repeat requests until
 * the item count grows, and a list that shrinks restarts paging.
 */
package com.torrivia.Interface;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager mLinearLayoutManager;
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;

    public abstract void onLoadMore(int page, int totalItemsCount);

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLinearLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = this.mLinearLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = this.mLinearLayoutManager.getItemCount();
        // The list shrank (e.g. was cleared), so start paging over
        if (totalItemCount < this.previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // New items have arrived since the last request, so that load is treated as finished and
        // their count becomes the new baseline.
        if (this.loading && totalItemCount > this.previousTotalItemCount) {
            this.loading = false;
            this.previousTotalItemCount = totalItemCount;
        }
        // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds, so page 1 is
        // requested and loading stays true until the count rises above 20.
        if (!this.loading && totalItemCount <= lastVisibleItemPosition + this.visibleThreshold) {
            this.currentPage++;
            onLoadMore(this.currentPage, totalItemCount);
            this.loading = true;
        }
    }
}
