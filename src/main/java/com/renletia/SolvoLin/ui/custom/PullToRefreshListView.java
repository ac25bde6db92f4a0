/*
 * The list makes itself its own scroll listener and passes every scroll event on to the caller's
 * listener, so callers keep their scroll handling while the list watches for the end of the data.
 * A refresh starts when a touch is released and sets the refreshing flag, which blocks another
 * refresh until the caller calls onRefreshComplete. That call restores the header text and scrolls
 * past the header. Load-more fires when the last row is visible and the row count differs from the
 * count at the previous trigger.
 */
package com.renletia.SolvoLin.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.SolvoLin.R;

/**
 * ListView whose row 0 is a pull-down header and whose last row is a footer. Releasing a touch
 * while the whole header shows calls onRefresh; the footer coming into view calls onLoadMore.
 * The scroll listener that callers set is still called.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    private TextView header;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;
    /**
     * True from the start of a refresh until onRefreshComplete; while true, further releases don't
     * call onRefresh again.
     */
    private boolean refreshing;
    /**
     * Row count at the last load-more call, so more is asked for once per count.
     */
    private int loadMoreCount = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = newRow(context, R.string.pull_to_refresh_pull_label);
        // Added in the constructor, before any adapter can be set, so the header is always row 0
        // and the footer is always the last row.
        addHeaderView(header);
        addFooterView(newRow(context, R.string.pull_to_refresh_refreshing_label));
        // Calls super directly, because the override below only stores the caller's listener and
        // would never install this one.
        super.setOnScrollListener(this);
    }

    private static TextView newRow(Context context, int text) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        // 20 pixels of padding above and below the text.
        row.setPadding(0, 20, 0, 20);
        row.setText(text);
        return row;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnDataMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The list handles the touch first: a refresh changes the rows from another thread.
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && !refreshing && refreshListener != null
                && getFirstVisiblePosition() == 0 && header.getTop() >= 0) {
            refreshing = true;
            header.setText(R.string.pull_to_refresh_refreshing_label);
            refreshListener.onRefresh();
        }
        return handled;
    }

    /**
     * Ends the refresh and hides the header again.
     */
    public void onRefreshComplete() {
        refreshing = false;
        header.setText(R.string.pull_to_refresh_pull_label);
        // Row 1 is the first data row, so selecting it scrolls the header out of view.
        setSelection(1);
    }

    @Override
    public void onScroll(AbsListView view, int firstItem, int count, int total) {
        // The caller's listener is called first, whatever the list decides below.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstItem, count, total);
        }
        // total counts the header and footer rows too. Example: with 12 rows, first visible row 5
        // and 7 rows visible, 5 + 7 >= 12, so onLoadMore runs and loadMoreCount becomes 12.
        // Further scrolls do nothing until the row count changes, for example to 17. count > 0
        // skips the call made before anything is laid out.
        if (loadMoreListener != null && count > 0 && firstItem + count >= total
                && total != loadMoreCount) {
            loadMoreCount = total;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, state);
        }
    }
}
