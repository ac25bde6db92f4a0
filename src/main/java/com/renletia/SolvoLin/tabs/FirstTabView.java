/*
 * Builds the picture tab and keeps its list in step with MainApp.jokeManager. init looks up the
 * list, adapter and empty view once. Pull-to-refresh, load-more and scroll events then go to the
 * FirstView* helpers, which run loads on background tasks and redraw the adapter. Image loads from
 * bitmapCache come back as handler messages, so the redraws run on the UI thread. The
 * package-private fields are shared with those helpers, which read and write them directly.
 */
package com.renletia.SolvoLin.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
 * Tab one lists the pictures from getXiaotuImages and restores the last saved scroll position.
 */
public class FirstTabView extends FrameLayout implements Refreshable,
        ModeChangeListener {

    /**
     * Key under which this tab's image-load listener is registered in bitmapCache.
     */
    public static int TAB_TYPE = 1;

    private Activity activity;
    private int savedPosition;

    PullToRefreshListView listView;
    public JokeListAdapter adapter = null;
    View emptyView;
    /**
     * Set by FirstViewScrollListener: true during a drag, false once the list is idle.
     */
    boolean scrolling;
    Handler handler = null;

    public FirstTabView(Activity activity) {
        super(activity);
        this.activity = activity;
        init(activity);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_tab1, this, true);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        emptyView = findViewById(R.id.list_empty);
        // The adapter stays null if getXiaotuImages returns null.
        refreshAdapter();
        listView.setOnRefreshListener(new FirstViewRefreshListener(this));
        listView.setOnDataMoreListener(new FirstViewLoadMoreListener(this));
        listView.setOnScrollListener(new FirstViewScrollListener(this));
        // Assigned before the listener is registered, so the listener has a handler to post to.
        handler = new FirstViewHandler(this);
        MainApp.bitmapCache.putListener(TAB_TYPE, new FirstViewDataListener(this));
        // Seeds the visible range before any scroll happens; FirstViewScrollListener updates it
        // afterwards.
        MainApp.jokeManager.setVisibleRange(JokeType.XIAOTU,
                listView.getFirstVisiblePosition(),
                listView.getLastVisiblePosition());
    }

    private void refreshAdapter() {
        List<Joke> list = MainApp.jokeManager.getXiaotuImages();

        if (list != null) {
            // A later call swaps the new list into the existing adapter instead of attaching a new
            // one.
            if (adapter != null) {
                adapter.setJokes(list);
            } else {
                adapter = new JokeListAdapter(activity, list, null);
                listView.setAdapter(adapter);
            }

        }
        // 查询上次看到的图片
        restorePosition();
        listView.setSelection(savedPosition);
    }

    @Override
    public void refresh() {
        emptyView.setVisibility(View.VISIBLE);
        new FirstViewInitTask(this).execute();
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
        adapter.notifyDataSetChanged();
    }

    /**
     * 获得最近的一次查看的位置
     */
    public void restorePosition() {
        SharedPreferences settings = activity.getSharedPreferences(
                "position_table", 108);
        // A missing key gives 1, and a stored 0 is raised to 1, so a save made at the top (0) is
        // restored as row 1.
        savedPosition = settings.getInt("image_joke_position", 1);
        if (savedPosition == 0) {
            savedPosition = 1;
        }
    }

    /**
     * 保存最近一次查看的位置
     */
    public void savePosition() {
        savedPosition = listView.getFirstVisiblePosition();
        // 保存最近一次查看的位置
        SharedPreferences settings = activity.getSharedPreferences(
                "position_table", 108);
        // commit writes the value synchronously before returning.
        settings.edit().putInt("image_joke_position", savedPosition)
                .commit();
    }

    public boolean isScrolling() {
        return scrolling;
    }

}
