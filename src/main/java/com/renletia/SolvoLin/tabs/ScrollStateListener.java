/*
 * Keeps ThirdTabView's scrolling flag in step with the user's touch: it becomes true when a touch
 * scroll starts and false once the list is idle.
 */
package com.renletia.SolvoLin.tabs;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

	final ThirdTabView host;

	/**
	 * Scroll offsets are not used; only state changes update the flag.
	 */
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A fling leaves host.scrolling as it was.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			host.scrolling = false;
			break;
			
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			host.scrolling = true;
			break;
	
		default:
			break;
		}
	}

	ScrollStateListener(ThirdTabView host) {
		this.host = host;
	}
}
