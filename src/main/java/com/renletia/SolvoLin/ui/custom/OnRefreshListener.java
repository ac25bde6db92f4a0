/*
 * Callback that starts a refresh; the list keeps refreshing until onRefreshComplete is called.
 */
package com.renletia.SolvoLin.ui.custom;

/**
 * Called when the pull-down header of a PullToRefreshListView is released.
 */
public interface OnRefreshListener {
    void onRefresh();
}
