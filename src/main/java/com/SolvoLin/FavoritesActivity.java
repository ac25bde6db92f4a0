package com.SolvoLin;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists saved jokes, switches between the list and the empty view, and follows theme changes
 * through ModeManager.
 */
public class FavoritesActivity extends Activity implements ModeChangeListener {
  private JokeListAdapter adapter = null;
  private ListView listView;
  private FavoritesDao loader;
  private ImageView backButton;
  private View topLeftView;
  private View topRightView;
  private TextView emptyView;
  private List favorites;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903125);

    this.listView = ((ListView)findViewById(2131427629));
    this.backButton = ((ImageView)findViewById(2131427627));
    this.topLeftView = findViewById(2131427625);
    this.topRightView = findViewById(2131427628);
    this.emptyView = ((TextView)findViewById(2131427630));
    ModeManager.getInstance().addListener(this);
    this.loader = new FavoritesDao(this);
    List jokes = this.loader.getAllFavorites();
    this.favorites = this.loader.getFavoriteIds();
    // With no favorites, the empty-state text takes the list's place.
    if (jokes.size() == 0){
      this.emptyView.setVisibility(View.VISIBLE);
      this.listView.setVisibility(View.INVISIBLE);
    } else {
      this.emptyView.setVisibility(View.INVISIBLE);
      this.listView.setVisibility(View.VISIBLE);
      if (jokes != null) {
        // adapter is always null here in onCreate, so a new one is built with the saved ids.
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
    getMenuInflater().inflate(2131361795, menu);
    return true;
  }

  @Override
  public void onModeChanged(int mode)
  {
    // Mode 0 gets one set of backgrounds; every other mode gets the alternate set.
    if (mode == 0){
      this.topLeftView.setBackgroundResource(2130837569);
      this.topRightView.setBackgroundResource(2130837569);
      this.listView.setBackgroundColor(-1);
      this.emptyView.setBackgroundColor(-1);
      this.emptyView.setTextColor(-16777216);
    }
    else {
        this.topLeftView.setBackgroundResource(2130837570);
        this.topRightView.setBackgroundResource(2130837570);
        this.emptyView.setBackgroundResource(2130837570);
        this.listView.setBackgroundResource(2130837570);
        this.emptyView.setTextColor(-1);
    }
  }

  @Override
  protected void onDestroy(){
    super.onDestroy();
    ModeManager.getInstance().removeListener(this);
    ModeManager.getInstance().removeListener(this.adapter);
    // Closes the loader created in onCreate.
    this.loader.close();
  }

}
