/*
 * Starts a new ThirdViewRefreshTask on each pull-to-refresh of the random-joke tab's list.
 */
package com.renletia.SolvoLin.tabs;

import com.renletia.SolvoLin.ui.custom.OnRefreshListener;

class ThirdViewRefreshListener implements OnRefreshListener {
	final ThirdTabView owner;

	ThirdViewRefreshListener(ThirdTabView owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		new ThirdViewRefreshTask(this).execute();
	}
}
