/*
 * Starts a new SecondViewLoadMoreTask for each load-more request, because an AsyncTask instance
 * runs only once.
 */
package com.renletia.SolvoLin.tabs;

import com.renletia.SolvoLin.ui.custom.OnLoadMoreListener;

class SecondViewLoadMoreListener implements OnLoadMoreListener {
	final SecondTabView owner;

	SecondViewLoadMoreListener(SecondTabView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		new SecondViewLoadMoreTask(this).execute();
	}
}
