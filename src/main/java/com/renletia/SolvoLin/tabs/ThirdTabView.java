/*
 * Builds the random-joke tab from the shared list layout. init looks up the list and empty view,
 * fills the adapter from jokeManager.getRandomJokes, and attaches refresh, load-more and scroll
 * listeners that hold this view. The listeners and tasks reach the package-private listView,
 * adapter, emptyView and scrolling fields directly. refresh() shows the empty view before starting
 * a background task.
 */
package com.renletia.SolvoLin.tabs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.SolvoLin.JokeListAdapter;
import com.SolvoLin.MainApp;
import com.SolvoLin.ModeChangeListener;
import com.SolvoLin.R;
import com.SolvoLin.Refreshable;
import com.renletia.SolvoLin.ui.custom.PullToRefreshListView;
import com.app.cache.Joke;

import java.util.List;

/**
 * Tab three lists getRandomJokes; unlike tabs one and two, it has no handler, no image listener and
 * no visible-range reporting.
 */
public class ThirdTabView extends FrameLayout implements Refreshable,
		ModeChangeListener {
	PullToRefreshListView listView;
	public JokeListAdapter adapter = null;
	View emptyView;
	boolean scrolling;

	private Activity activity;

	public ThirdTabView(Activity activity) {
		super(activity);
		this.activity = activity;
		init(activity);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.main_tab1, this, true);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		emptyView = findViewById(R.id.list_empty);
		refreshAdapter();
		// 设置下拉刷新监听器
		listView.setOnRefreshListener(new ThirdViewRefreshListener(
				this));
		// 加载更多监听器
		listView.setOnDataMoreListener(new ThirdViewLoadMoreListener(
				this));
		// 设置滚动状态监听器
		listView.setOnScrollListener(new ScrollStateListener(this));
	}

	private void refreshAdapter() {
		List<Joke> list = MainApp.jokeManager
				.getRandomJokes();

		// A null list leaves the adapter unset and the list without an adapter.
		if (list != null) {
			if (adapter != null) {
				adapter.setJokes(list);
			} else {
				adapter = new JokeListAdapter(activity, list, null);
				listView.setAdapter(adapter);
			}

		}
		// Jumps to row 1 after every fill, whether or not an adapter was attached.
		listView.setSelection(1);
	}

	@Override
	public void refresh() {
		// Shows the empty view at once, then hands this view to a new StopLoadTask.
		emptyView.setVisibility(View.VISIBLE);
		new StopLoadTask(this).execute();

	}

	@Override
	public void onModeChanged(int mode) {
		if (mode == 0) {
			listView.setBackgroundResource(R.drawable.list_bg);
		} else {
			listView.setBackgroundResource(R.drawable.list_bg_night);
		}
	}

	/**
	 * 通知该tab刷新列表
	 */
	public void notifyDataChanged() {
		// Requires a non-null adapter; it stays null if getRandomJokes returned null.
		adapter.notifyDataSetChanged();
	}

	public boolean isScrolling() {
		return scrolling;
	}

}
