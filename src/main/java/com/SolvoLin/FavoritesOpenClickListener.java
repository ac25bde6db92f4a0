/*
 * Opens the favorites screen from the More screen, building the intent against the parent activity
 * while starting it from this one.
 */
package com.SolvoLin;

import android.content.Intent;
import android.view.View;

class FavoritesOpenClickListener implements View.OnClickListener {
    final MoreActivity activity;

    FavoritesOpenClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getParent(), FavoritesActivity.class);
        this.activity.startActivity(intent);
    }
}
