/*
 * Shows one joke with its comments, rebuilding the joke from the intent extras that the static
 * openJoke writes. onCreate loads the first comments with CommentLoadTask. CommentRefreshTask
 * reloads them when a launched screen returns result code 101. CommentMoreTask fetches more when
 * the list comes to rest on its last row while hasMore is set. The activity joins ModeManager and
 * repaints through onModeChanged right after setup; on destroy it removes itself and its comment
 * adapter from the listener list.
 */
package com.SolvoLin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.renletia.SolvoLin.net.HttpHelper;
import com.renletia.SolvoLin.detail.adapter.CommentListAdapter;
import com.app.cache.Joke;

import java.util.ArrayList;
import java.util.List;

public class JokeComment extends Activity implements AbsListView.OnScrollListener, ModeChangeListener {

  Button sendButton;
  List<AppSettings> comments;
  Joke joke;
  ListView listView;
  List jokeList;
  JokeDataParser parser;
  HttpHelper httpHelper;
  CommentListAdapter listAdapter;
  /**
   * page is sent as text to CommentPageRequest and starts at 0. pageIndex starts at 1 and is later
   * set from the list's row count, so the two are separate counters.
   */
  int page;
  private String jokeId;
  CommentPageRequest request;
  int pageIndex;
  boolean hasMore;
  View loadingView;
  private boolean loading;
  private int scrollState;
  String startBy;
  private View headerLeft;
  private View headerRight;

  /**
   * Callers supply a Context and a non-null joke. Every joke field goes in under a fixed key that
   * jokeFromBundle reads back, and start_by is set to button.
   */
  public static void openJoke(Context context, Joke joke)
  {
    Intent intent = new Intent(context, JokeComment.class);
    Bundle bundle = new Bundle();
    bundle.putString("jokeid", joke.getId());
    bundle.putString("jokecommend", joke.getRecommend());
    bundle.putString("jokeforward", joke.getForward());
    bundle.putString("jokeimageurl", joke.getImageUrl());
    bundle.putString("jokename", joke.getName());
    bundle.putString("joketext", joke.getText());
    bundle.putString("joketime", joke.getTime());
    bundle.putString("jokevideourl", joke.getVideoUrl());
    bundle.putString("start_by", "button");
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Keys here must match openJoke; a key missing from the bundle gives a null field. As a side
   * effect the method stores start_by in startBy.
   */
  Joke jokeFromBundle(Bundle bundle)
  {
    Joke result = new Joke();
    result.setRecommend(bundle.getString("jokecommend"));
    result.setForward(bundle.getString("jokeforward"));
    result.setImageUrl(bundle.getString("jokeimageurl"));
    result.setId(bundle.getString("jokeid"));
    result.setName(bundle.getString("jokename"));
    result.setVideoUrl(bundle.getString("jokevideourl"));
    result.setTime(bundle.getString("joketime"));
    result.setText(bundle.getString("joketext"));
    this.startBy = bundle.getString("start_by");
    return result;
  }



  @Override
  public void onModeChanged(int mode) {
    if (mode == 0) {
      this.headerLeft.setBackgroundResource(R.drawable.title_read_mode_day);
      this.headerRight.setBackgroundResource(R.drawable.title_read_mode_day);
      this.listView.setBackgroundResource(R.drawable.list_content_read_mode_day);
      this.sendButton.setBackgroundResource(R.drawable.list_content_read_mode_day);
      this.sendButton.setTextColor(Color.BLACK);
    } else {
      this.headerLeft.setBackgroundResource(R.drawable.title_read_mode_night);
      this.headerRight.setBackgroundResource(R.drawable.title_read_mode_night);
      this.listView.setBackgroundResource(R.drawable.title_read_mode_night);
      this.sendButton.setBackgroundResource(R.drawable.title_read_mode_night);
      this.sendButton.setTextColor(Color.WHITE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.e("JokeComment", "(RESULT_DIFINE == requestCode):" + (101 == requestCode) + resultCode + ":" + 101);
    // The reload depends on resultCode being 101, whatever the requestCode. Any other result is
    // only logged and then passed on to the superclass.
    if (101 == resultCode) {
      Log.e("JokeComment", "(RESULT_DIFINE == requestCode):" + (101 == requestCode) + resultCode + ":" + 101);
      // RECREATE DATA HERE.
      new CommentRefreshTask(JokeComment.this).execute();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_joke_comment);

    this.listView = ((ListView)findViewById(R.id.comment_list));
    this.sendButton = ((Button)findViewById(R.id.btn_joke_comment));
    this.loadingView = findViewById(R.id.wait_joke_comment);
    this.headerLeft = findViewById(R.id.rl_tab_joke_comment);
    this.headerRight = findViewById(R.id.rl_tab_joke_comment_line);
    this.pageIndex = 1;
    this.comments = new ArrayList();
    this.httpHelper = new HttpHelper();
    this.parser = new JokeDataParser();
    // getExtras() must hold the keys written by openJoke. The joke is also placed alone in
    // jokeList.
    this.joke = jokeFromBundle(getIntent().getExtras());
    this.jokeList = new ArrayList();
    this.jokeList.add(this.joke);

    this.page = 0;
    this.jokeId = this.joke.getId();
    this.request = new CommentPageRequest(this, this.jokeId, String.valueOf(this.page));



    this.listView.setOnScrollListener(this);

    new CommentLoadTask(this).execute();

    ModeManager.getInstance().addListener(this);
    // Must come after the views are found, since onModeChanged uses headerLeft, headerRight,
    // listView and sendButton.
    ModeManager.getInstance().notifyListeners(ModeManager.getInstance().getMode());
    this.sendButton.setOnClickListener(new OpenCommentListener(this));
    ((ImageButton)findViewById(R.id.back_title_joke_comment)).setOnClickListener(new CloseClickListener(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.view_joke_comment, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    // Both the activity and listAdapter are removed from ModeManager before the superclass
    // teardown.
    ModeManager.getInstance().removeListener(this);
    ModeManager.getInstance().removeListener(this.listAdapter);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    // No method here assigns listAdapter, so it is checked for null before the list is told to
    // redraw its rows.
    if (this.listAdapter != null)
      this.listAdapter.notifyDataSetChanged();
    super.onResume();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int newState) {
    this.scrollState = newState;
    // More comments are requested only when the list comes to rest, with hasMore set and the last
    // row visible.
    if (this.scrollState == SCROLL_STATE_IDLE) {
      // loading is cleared each time scrolling stops, whether or not more comments are fetched.
      this.loading = false;
      Log.i("LOADMORE", "hasMore:" + this.hasMore);
      if ((this.hasMore) && (view.getLastVisiblePosition() == view.getCount() - 1)) {
        // pageIndex becomes the index of the last row. With 21 rows and position 20 visible, it is
        // set to 20 before CommentMoreTask runs.
        this.pageIndex = (view.getCount() - 1);
        new CommentMoreTask(this).execute();
      }
    }
  }

}
