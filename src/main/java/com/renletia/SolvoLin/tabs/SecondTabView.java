/*
 * Builds the random-picture tab. init looks up the list and empty view, fills the adapter from
 * jokeManager.getRandomImages, then attaches the SecondView* listeners for refresh, load-more and
 * scroll. Those helpers and SecondViewHandler read and write the package-private fields directly.
 * Image loads reported by bitmapCache come back through the handler to redraw the list.
 */
package com.renletia.SolvoLin.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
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
import com.app.cache.JokeType;

import java.util.List;

/**
 * Tab two shows getRandomImages and reuses the main_tab1 layout and the list logic of tab one.
 */
public class SecondTabView extends FrameLayout implements Refreshable,
		ModeChangeListener {

	/**
	 * Key for this tab's image-load listener in bitmapCache; tab one uses 1.
	 */
	public static int TAB_TYPE = 2;

	PullToRefreshListView listView;
	public JokeListAdapter adapter = null;
	View emptyView;
	boolean scrolling;
	Handler handler = null;
	private Activity activity;

	public SecondTabView(Activity activity) {
		super(activity);
		this.activity = activity;
		init(activity);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.main_tab1, this, true);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		emptyView = findViewById(R.id.list_empty);
		refreshAdapter();
		listView.setOnRefreshListener(new SecondViewRefreshListener(this));
		listView.setOnDataMoreListener(new SecondViewLoadMoreListener(this));
		listView.setOnScrollListener(new SecondViewScrollListener(this));
		// Assigned before the listener is registered, so the listener has a handler to post to.
		handler = new SecondViewHandler(this);
		MainApp.bitmapCache.putListener(TAB_TYPE,
				new SecondViewDataListener(this));
		MainApp.jokeManager.setVisibleRange(JokeType.XIAOTU,
				listView.getFirstVisiblePosition(),
				listView.getLastVisiblePosition());
	}

	private void refreshAdapter() {
		List<Joke> list = MainApp.jokeManager.getRandomImages();

		// With a null list, the adapter is neither created nor replaced.
		if (list != null) {
			if (adapter != null) {
				adapter.setJokes(list);
			} else {
				adapter = new JokeListAdapter(activity, list, null);
				listView.setAdapter(adapter);
			}

		}
		// Selects row 1 after every fill; unlike tab one, no position is saved or restored.
		listView.setSelection(1);
	}

	@Override
	public void refresh() {
		emptyView.setVisibility(View.VISIBLE);
		new SecondViewInitTask(this).execute();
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
		// Requires a non-null adapter; it stays null if getRandomImages returned null.
		adapter.notifyDataSetChanged();
	}

	public boolean isScrolling() {
		return scrolling;
	}

}
