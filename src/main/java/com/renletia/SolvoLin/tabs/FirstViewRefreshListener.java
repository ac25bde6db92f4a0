/*
 * Starts a new FirstViewRefreshTask for each pull-to-refresh on the picture tab, because an
 * AsyncTask instance runs only once.
 */
package com.renletia.SolvoLin.tabs;

import com.renletia.SolvoLin.ui.custom.OnRefreshListener;

class FirstViewRefreshListener implements OnRefreshListener {
    final FirstTabView owner;

    FirstViewRefreshListener(FirstTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        new FirstViewRefreshTask(this).execute();
    }
}
