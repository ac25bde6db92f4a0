/*
 * Starts a new SecondViewRefreshTask on each pull-to-refresh, keeping the reload off the UI
 * thread.
 */
package com.renletia.SolvoLin.tabs;

import com.renletia.SolvoLin.ui.custom.OnRefreshListener;

class SecondViewRefreshListener implements OnRefreshListener {
	final SecondTabView owner;

	SecondViewRefreshListener(SecondTabView owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		new SecondViewRefreshTask(this).execute();
	}
}
