/*
 * Starts a new XiaohuaLoadTask, given this listener, each time the random-joke tab's list asks for
 * more rows.
 */
package com.renletia.SolvoLin.tabs;

import com.renletia.SolvoLin.ui.custom.OnLoadMoreListener;

class ThirdViewLoadMoreListener implements OnLoadMoreListener {
	final ThirdTabView owner;

	ThirdViewLoadMoreListener(ThirdTabView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		new XiaohuaLoadTask(this).execute();
	}
}
