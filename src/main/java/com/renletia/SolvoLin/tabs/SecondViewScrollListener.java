/*
 * Feeds the random-picture tab's visible rows to jokeManager under XIAOTU on every scroll. It also
 * keeps the tab's scrolling flag true during a drag and false when the list is idle.
 */
package com.renletia.SolvoLin.tabs;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.SolvoLin.MainApp;
import com.app.cache.JokeType;

class SecondViewScrollListener implements OnScrollListener {
	final SecondTabView owner;

	SecondViewScrollListener(SecondTabView owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstItem, int count, int total) {
		// The end is firstItem + count, one past the last visible row.
		MainApp.jokeManager.setVisibleRange(JokeType.XIAOTU,
				firstItem,
				firstItem + count);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		switch (state) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			owner.scrolling = false;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			owner.scrolling = true;
			break;
		// A fling changes nothing, so the flag stays true until the list comes to rest.
		default:
			break;
		}
	}
}
