/*
 * Starts a new FirstViewLoadMoreTask for each load-more request from the picture tab's list,
 * keeping the load off the UI thread.
 */
package com.renletia.SolvoLin.tabs;

import com.renletia.SolvoLin.ui.custom.OnLoadMoreListener;

class FirstViewLoadMoreListener implements OnLoadMoreListener {
    final FirstTabView owner;

    FirstViewLoadMoreListener(FirstTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        new FirstViewLoadMoreTask(this).execute();
    }
}
