/*
 * Lists the user's saved jokes, read once in onCreate from a FavoritesDao, and shows either the
 * list or an empty-state text depending on whether any came back. The activity joins ModeManager
 * as a listener and then asks it to broadcast the current mode, so onModeChanged paints the
 * header, list and empty text in the day or night look right away. onDestroy removes both the
 * activity and the adapter from ModeManager and closes the DAO that onCreate opened.
 */
package com.SolvoLin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class FavoritesActivity extends Activity implements ModeChangeListener {
  private JokeListAdapter adapter = null;
  private ListView listView;
  private FavoritesDao loader;
  private ImageView backButton;
  private View topLeftView;
  private View topRightView;
  private TextView emptyView;
  /**
   * Favorite ids from the DAO, passed to the adapter together with the joke list.
   */
  private List favorites;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_favorites);

    this.listView = ((ListView)findViewById(R.id.favorites_joke_list));
    this.backButton = ((ImageView)findViewById(R.id.back_title_favorite));
    this.topLeftView = findViewById(R.id.rl_tab_favorites);
    this.topRightView = findViewById(R.id.rl_tab_favorites_line);
    this.emptyView = ((TextView)findViewById(R.id.text_has_no_favorites));
    ModeManager.getInstance().addListener(this);
    this.loader = new FavoritesDao(this);
    List jokes = this.loader.getAllFavorites();
    this.favorites = this.loader.getFavoriteIds();
    // With no jokes the list is made INVISIBLE rather than GONE, so it keeps its place in the
    // layout behind the empty text.
    if (jokes.size() == 0){
      this.emptyView.setVisibility(View.VISIBLE);
      this.listView.setVisibility(View.INVISIBLE);
    } else {
      this.emptyView.setVisibility(View.INVISIBLE);
      this.listView.setVisibility(View.VISIBLE);
      if (jokes != null) {
        // adapter starts null and onCreate runs once per instance, so on this path a new adapter
        // is built and attached.
        if (this.adapter != null) {
          this.adapter.setJokes(jokes);
        } else {
          this.adapter = new JokeListAdapter(this, jokes, this.favorites);
          this.listView.setAdapter(this.adapter);
        }
      }
    }
    // Applies the current theme at once; this must follow the findViewById calls, since
    // onModeChanged uses those views.
    ModeManager.getInstance().notifyListeners(ModeManager.getInstance().getMode());
    this.backButton.setOnClickListener(new FavoritesCloseClickListener(this));
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.view_favorites, menu);
    return true;
  }

  @Override
  public void onModeChanged(int mode)
  {
    // Mode 0 uses the day drawables with plain white and black colors. Any other value uses the
    // night drawable, which here also serves as the background of the list and the empty text.
    if (mode == 0){
      this.topLeftView.setBackgroundResource(R.drawable.title_read_mode_day);
      this.topRightView.setBackgroundResource(R.drawable.title_read_mode_day);
      this.listView.setBackgroundColor(Color.WHITE);
      this.emptyView.setBackgroundColor(Color.WHITE);
      this.emptyView.setTextColor(Color.BLACK);
    }
    else {
        this.topLeftView.setBackgroundResource(R.drawable.title_read_mode_night);
        this.topRightView.setBackgroundResource(R.drawable.title_read_mode_night);
        this.emptyView.setBackgroundResource(R.drawable.title_read_mode_night);
        this.listView.setBackgroundResource(R.drawable.title_read_mode_night);
        this.emptyView.setTextColor(Color.WHITE);
    }
  }

  @Override
  protected void onDestroy(){
    super.onDestroy();
    ModeManager.getInstance().removeListener(this);
    ModeManager.getInstance().removeListener(this.adapter);
    this.loader.close();
  }

}
