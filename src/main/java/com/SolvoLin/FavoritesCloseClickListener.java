/*
 * Finishes the favorites screen when its close control is clicked.
 */
package com.SolvoLin;

import android.view.View;

class FavoritesCloseClickListener implements View.OnClickListener {
    final FavoritesActivity activity;

    FavoritesCloseClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
