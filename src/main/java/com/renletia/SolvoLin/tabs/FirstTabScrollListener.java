/*
 * Tracks whether the user is dragging the owning JokeListView by setting its loading flag: true
 * while touch-scrolling, false once the list is idle.
 */
package com.renletia.SolvoLin.tabs;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class FirstTabScrollListener implements OnScrollListener {
    final JokeListView owner;

    FirstTabScrollListener(JokeListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstItem, int count, int total) {
        // This space intentionally left blank
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        switch (state) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                owner.loading = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                owner.loading = true;
                break;
            // A fling leaves the flag as it was, so it stays true from the drag until the list
            // settles to idle.
            default:
                break;
        }
    }
}
