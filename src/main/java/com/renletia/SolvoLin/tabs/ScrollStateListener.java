package com.renletia.SolvoLin.tabs;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

	final ThirdTabView host;

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_TOUCH_SCROLL; a fling (2) leaves
		// host.scrolling as it was.
		switch (scrollState) {
		case 0:
			host.scrolling = false;
			break;
			
		case 1:
			host.scrolling = true;
			break;
	
		default:
			break;
		}
	}

	ScrollStateListener(ThirdTabView thirdtabview) {
		host = thirdtabview;
	}
}
