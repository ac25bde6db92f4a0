/*
 * Starts a new FirstTabRefreshTask on each pull-to-refresh, because an AsyncTask instance can run
 * only once.
 */
package com.renletia.SolvoLin.tabs;

import com.renletia.SolvoLin.ui.custom.OnRefreshListener;

class FirstTabRefreshListener implements OnRefreshListener {
    final JokeListView owner;

    FirstTabRefreshListener(JokeListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        new FirstTabRefreshTask(this).execute();
    }
}
