/*
 * Shows the jokes from MainApp.jokeManager.getXiaohuaJokes in a pull-to-refresh list inside a
 * frame. Construction inflates the layout, fills the list and restores the scroll position saved
 * in shared preferences, then attaches refresh, load-more and scroll listeners that each receive
 * this view. refresh shows the loading view and runs a FirstTabScrollRefreshTask. savePosition and
 * restorePosition keep the first visible row under one preferences key.
 */
package com.renletia.SolvoLin.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.SolvoLin.JokeListAdapter;
import com.SolvoLin.MainApp;
import com.SolvoLin.ModeChangeListener;
import com.SolvoLin.R;
import com.SolvoLin.Refreshable;
import com.renletia.SolvoLin.ui.custom.PullToRefreshListView;

import java.util.List;

public class JokeListView extends FrameLayout implements Refreshable, ModeChangeListener {

    PullToRefreshListView listView;
    public JokeListAdapter adapter = null;
    boolean loading;
    View emptyView;
    private Activity activity;
    private int position;

    public JokeListView(Activity activity) {
        super(activity);
        this.activity = activity;
        init(activity);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.text_joke_view, this, true);
        listView = (PullToRefreshListView) findViewById(R.id.list_view_joke);
        emptyView = findViewById(R.id.loading);
        loadData();
        listView.setOnRefreshListener(new FirstTabRefreshListener(this));
        listView.setOnDataMoreListener(new FirstTabLoadMoreListener(this));
        listView.setOnScrollListener(new FirstTabScrollListener(this));
    }

    /**
     * An existing adapter gets the new list rather than being replaced. When the manager returns
     * null, no adapter is created, so notifyDataChanged must not be called until a later load sets
     * one. The saved position is applied in both cases.
     */
    private void loadData() {

        List list = MainApp.jokeManager.getXiaohuaJokes();

        if (list != null) {

            if (adapter != null) {
                adapter.setJokes(list);
            } else {
                adapter = new JokeListAdapter(activity, list, null);
                listView.setAdapter(adapter);
            }
        }
        restorePosition();
        listView.setSelection(position);
    }

    @Override
    public void refresh() {
        emptyView.setVisibility(View.VISIBLE);
        new FirstTabScrollRefreshTask(this).execute();
    }

    @Override
    public void onModeChanged(int mode) {
        // Mode 0 uses the bg_bottom02 background and any other mode uses bg_bottom03.
        if (mode == 0) {
            listView.setBackgroundResource(R.drawable.bg_bottom02);
        } else {
            listView.setBackgroundResource(R.drawable.bg_bottom03);
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Defaults to 1 when nothing is stored and turns a stored 0 into 1, so 0 is never restored; a
     * saved 7 restores 7.
     */
    public void restorePosition() {
        SharedPreferences preference = activity.getSharedPreferences("position_table", 108);
        position = preference.getInt("text_joke_position", 1);
        position = position == 0 ? 1 : position;
    }

    /**
     * Stores the first visible position under the same key that restorePosition reads; commit
     * writes it synchronously.
     */
    public void savePosition() {
    	position = listView.getFirstVisiblePosition();
        SharedPreferences preference = activity.getSharedPreferences("position_table", 108);
        preference.edit().putInt("text_joke_position", position).commit();
    }

    public boolean isLoading() {
        return loading;
    }

}
