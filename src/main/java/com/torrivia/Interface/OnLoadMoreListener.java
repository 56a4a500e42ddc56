/*
 * A single no-argument onLoadMore callback, separate from the scroll listener's paged one.
 */
package com.torrivia.Interface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
