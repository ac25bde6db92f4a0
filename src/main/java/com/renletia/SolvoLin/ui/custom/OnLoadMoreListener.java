/*
 * Callback the list calls once per row count when its last row comes into view.
 */
package com.renletia.SolvoLin.ui.custom;

/**
 * Called when the footer of a PullToRefreshListView comes into view.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
