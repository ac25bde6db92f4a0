package com.app.cache;

/**
 * Per-id state for a joke. favoriteId and timestamp are filled from favorites rows and stay 0
 * otherwise.
 */
public class JokeEntry {
    private Joke joke = null;
    public int favoriteId = 0;
    public long timestamp = 0L;
    private boolean selected = false;

    public Joke getJoke() {
        return joke;
    }

    public void setJoke(Joke joke) {
        this.joke = joke;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
