/*
 * Starts a new FirstTabLoadMoreTask each time the list asks for more rows, so the load runs off
 * the UI thread.
 */
package com.renletia.SolvoLin.tabs;

import com.renletia.SolvoLin.ui.custom.OnLoadMoreListener;

class FirstTabLoadMoreListener implements OnLoadMoreListener {
    final JokeListView owner;

    FirstTabLoadMoreListener(JokeListView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        new FirstTabLoadMoreTask(this).execute();
    }
}
